/*
 * Sends one multipart POST that carries text fields and files, and returns the response body as
 * text. Each name-value pair becomes a part chosen by its name. Values named "filedata" or
 * "filedata[]" are file paths sent as PNG parts named "filedata". Values named "signature_voice"
 * or "file" are file paths sent under their own name. Every other pair becomes a UTF-8 text part.
 * Errors are only logged, and the caller gets an empty string.
 */
package com.bradano.jiashi51.helper;

import android.util.Log;

import com.lidroid.xutils.http.client.multipart.FormBodyPart;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class HttpUtil {
	// 多图片和文本一起上传
		public String doPostfilesWithText(
				String url,
				List<NameValuePair> params,
				Map<String, String> header) {
			// Stays empty for any status not accepted below and for any exception thrown while
			// executing.
			String strResult = "";
			MultipartEntity entity = new MultipartEntity();
			try {
				for(NameValuePair v:params){
					// Both names are sent as "filedata", so several "filedata[]" files arrive as
					// repeated parts with one name.
					if(v.getName().equals("filedata")||v.getName().equals("filedata[]")){
						String picPathString = v.getValue();
						File picFile = new File(picPathString);
						// These checks only log, and a part is built even when the file does not
						// exist.
						Log.i("isFile", String.valueOf(picFile.isFile()));
						if (picFile.exists()) {
							Log.i("isExists", "isExists");
						}
						FileBody fb = new FileBody(picFile, "image/png", "UTF-8");
						FormBodyPart fbpa = new FormBodyPart("filedata", fb);
						entity.addPart(fbpa);
					}else if(v.getName().equals("signature_voice")||v.getName().equals("file")){
						File picFile = new File(v.getValue());
						entity.addPart(v.getName(), new FileBody(picFile));   
					}else{
						StringBody sb = new StringBody(v.getValue(), Charset.forName("UTF-8"));
						FormBodyPart fbp = new FormBodyPart(v.getName(), sb);
						entity.addPart(fbp);
					}
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			HttpPost httpRequest = new HttpPost(url);
			if (header != null) {
					for (Map.Entry<String, String> entry : header.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						// Each value gets "Basic " put in front of it; for example, key
						// "Authorization" with value "abc" is sent as "Basic abc".
						httpRequest.setHeader(key, "Basic " + value);
						Log.i("TAG","header:"+key);
					}
			}
			HttpClient httpClient = new DefaultHttpClient();
			httpRequest.setEntity(entity);
			try {
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				int code = httpResponse.getStatusLine().getStatusCode();
				Log.i("doPostFilesWithText_code", code+"");
				// Bodies of 401, 403 and 500 responses are read and returned just like a 200 body,
				// so callers must inspect the text to tell them apart.
				if (code == HttpStatus.SC_OK || code == 401 || code == 403 || code == 500) {
					strResult = EntityUtils.toString(httpResponse.getEntity());
					Log.i("doPostFilesWithText_strResult", strResult);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// A new client is made on each call, and shutting down its connection manager in
				// finally releases its connections whether or not execute threw.
				httpClient.getConnectionManager().shutdown();
			}
			return strResult;
		}
}
