/*
 * Holds a reply that lists cities: a top-level int status, a url and info, where info carries a
 * session_id string and a list of region entries. All region fields are Strings, stored and
 * returned as given, and nothing is filtered or sorted. The list is the same object that was
 * passed in.
 */
package com.bradano.jiashi51.bean;

import java.util.List;

public class CityModel {

	private int status;
	/**
	 * Returned as set, with no checks.
	 */
	private String url;
	private InfoEntity info;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setInfo(InfoEntity info) {
		this.info = info;
	}

	public int getStatus() {
		return status;
	}

	public String getUrl() {
		return url;
	}

	public InfoEntity getInfo() {
		return info;
	}

	public static class InfoEntity {
		/**
		 * Null until setCity_list runs. Callers must check before iterating, and an empty list is
		 * also possible.
		 */
		private List<CityListEntity> city_list;
		/**
		 * Stored beside the list. Nothing in this class reads it.
		 */
		private String session_id;

		public void setSession_id(String session_id) {
			this.session_id = session_id;
		}

		public void setCity_list(List<CityListEntity> city_list) {
			this.city_list = city_list;
		}

		public String getSession_id() {
			return session_id;
		}

		public List<CityListEntity> getCity_list() {
			return city_list;
		}

		/**
		 * One region row. Ids are Strings, so comparing region_id with parent_id needs equals, not
		 * ==.
		 */
		public static class CityListEntity {
			private String agency_id;
			private String region_name;
			private String status;
			private String region_id;
			private String prompt;
			private String region_type;
			/**
			 * A String like the other ids. Its meaning is up to the code that reads it.
			 */
			private String parent_id;

			public void setAgency_id(String agency_id) {
				this.agency_id = agency_id;
			}

			public void setRegion_name(String region_name) {
				this.region_name = region_name;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public void setRegion_id(String region_id) {
				this.region_id = region_id;
			}

			public void setPrompt(String prompt) {
				this.prompt = prompt;
			}

			public void setRegion_type(String region_type) {
				this.region_type = region_type;
			}

			public void setParent_id(String parent_id) {
				this.parent_id = parent_id;
			}

			public String getAgency_id() {
				return agency_id;
			}

			public String getRegion_name() {
				return region_name;
			}

			public String getStatus() {
				return status;
			}

			public String getRegion_id() {
				return region_id;
			}

			public String getPrompt() {
				return prompt;
			}

			public String getRegion_type() {
				return region_type;
			}

			public String getParent_id() {
				return parent_id;
			}
		}
	}
}
