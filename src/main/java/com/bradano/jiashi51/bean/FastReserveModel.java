/*
 * Models a response whose info holds province, city and district as ints and a list of categories,
 * each with its own list of goods, and lets that whole tree pass between Android components as a
 * Parcel. Each level implements Parcelable: writeToParcel writes its fields, a private Parcel
 * constructor reads them back in the same order, and a static CREATOR hands that constructor to
 * the framework. The outer writeToParcel calls into InfoEntity, which writes its category list,
 * and each category writes its goods list, so one call flattens all four levels and
 * CREATOR.createFromParcel rebuilds them top-down.
 */
package com.bradano.jiashi51.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FastReserveModel implements Parcelable {

	private int status;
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


	/**
	 * Returns 0, as every level here does, because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.status);
		dest.writeString(this.url);
		// The nested write gets 0 for flags, whatever value this call receives. writeParcelable
		// also records InfoEntity's class name so that readParcelable can find its CREATOR, and a
		// null info is written as a null marker that reads back as null.
		dest.writeParcelable(this.info, 0);
	}

	public FastReserveModel() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them (int, string, parcelable);
	 * reordering only one side shifts every later read onto the wrong data.
	 */
	private FastReserveModel(Parcel in) {
		this.status = in.readInt();
		this.url = in.readString();
		// The class loader of InfoEntity lets the framework load the class named in the parcel
		// when it looks up that class's CREATOR.
		this.info = in.readParcelable(InfoEntity.class.getClassLoader());
	}

	/**
	 * Android rebuilds the object through a public static field with exactly this name; newArray
	 * lets the framework allocate typed arrays of it.
	 */
	public static final Parcelable.Creator<FastReserveModel> CREATOR = new Parcelable.Creator<FastReserveModel>() {
		@Override
		public FastReserveModel createFromParcel(Parcel source) {
			return new FastReserveModel(source);
		}

		@Override
		public FastReserveModel[] newArray(int size) {
			return new FastReserveModel[size];
		}
	};

	public static class InfoEntity implements Parcelable {

		private List<CatListEntity> cat_list;
		private int province;
		private int district;
		private int city;

		public void setCat_list(List<CatListEntity> cat_list) {
			this.cat_list = cat_list;
		}

		public void setProvince(int province) {
			this.province = province;
		}

		public void setDistrict(int district) {
			this.district = district;
		}

		public void setCity(int city) {
			this.city = city;
		}

		public List<CatListEntity> getCat_list() {
			return cat_list;
		}

		public int getProvince() {
			return province;
		}

		public int getDistrict() {
			return district;
		}

		public int getCity() {
			return city;
		}


		public InfoEntity() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// writeTypedList writes the list size and then each element through its own
			// writeToParcel, or -1 for a null list, which createTypedArrayList turns back into
			// null.
			dest.writeTypedList(this.cat_list);
			dest.writeInt(this.province);
			dest.writeInt(this.district);
			dest.writeInt(this.city);
		}

		private InfoEntity(Parcel in) {
			// Reads the list with CatListEntity.CREATOR to match writeTypedList. The three ints
			// follow in the order province, district, city, the same order they were written,
			// which differs from the order the fields are declared.
			this.cat_list = in.createTypedArrayList(CatListEntity.CREATOR);
			this.province = in.readInt();
			this.district = in.readInt();
			this.city = in.readInt();
		}

		public static final Parcelable.Creator<InfoEntity> CREATOR = new Parcelable.Creator<InfoEntity>() {
			@Override
			public InfoEntity createFromParcel(Parcel source) {
				return new InfoEntity(source);
			}

			@Override
			public InfoEntity[] newArray(int size) {
				return new InfoEntity[size];
			}
		};

		public static class CatListEntity implements Parcelable {

			private String cat_id;
			private List<GoodsListEntity> goods_list;
			private String cat_name;

			public void setCat_id(String cat_id) {
				this.cat_id = cat_id;
			}

			public void setGoods_list(List<GoodsListEntity> goods_list) {
				this.goods_list = goods_list;
			}

			public void setCat_name(String cat_name) {
				this.cat_name = cat_name;
			}

			public String getCat_id() {
				return cat_id;
			}

			public List<GoodsListEntity> getGoods_list() {
				return goods_list;
			}

			public String getCat_name() {
				return cat_name;
			}


			public CatListEntity() {
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// The goods list sits between the two strings in the stream, so the constructor
				// below must read cat_id, then the list, then cat_name.
				dest.writeString(this.cat_id);
				dest.writeTypedList(this.goods_list);
				dest.writeString(this.cat_name);
			}

			private CatListEntity(Parcel in) {
				this.cat_id = in.readString();
				this.goods_list = in.createTypedArrayList(GoodsListEntity.CREATOR);
				this.cat_name = in.readString();
			}

			public static final Parcelable.Creator<CatListEntity> CREATOR = new Parcelable.Creator<CatListEntity>() {
				@Override
				public CatListEntity createFromParcel(Parcel source) {
					return new CatListEntity(source);
				}

				@Override
				public CatListEntity[] newArray(int size) {
					return new CatListEntity[size];
				}
			};

			/**
			 * Leaf of the tree: nine string fields, each written with writeString, which also
			 * accepts null.
			 */
			public static class GoodsListEntity implements Parcelable {

				private String cat_id;
				private String desc;
				private String goods_price;
				private String goods_short;
				private String batch;
				private String goods_id;
				private String goods_img;
				private String thumb_img;
				private String goods_name;

				public void setCat_id(String cat_id) {
					this.cat_id = cat_id;
				}

				public void setDesc(String desc) {
					this.desc = desc;
				}

				public void setGoods_price(String goods_price) {
					this.goods_price = goods_price;
				}

				public void setBatch(String batch) {
					this.batch = batch;
				}

				public void setGoods_id(String goods_id) {
					this.goods_id = goods_id;
				}

				public void setThumb_img(String thumb_img) {
					this.thumb_img = thumb_img;
				}

				public void setGoods_name(String goods_name) {
					this.goods_name = goods_name;
				}

				public String getCat_id() {
					return cat_id;
				}

				public String getDesc() {
					return desc;
				}

				public String getGoods_price() {
					return goods_price;
				}

				public String getGoods_img() {
					return goods_img;
				}

				public void setGoods_img(String goods_img) {
					this.goods_img = goods_img;
				}

				public String getBatch() {
					return batch;
				}

				public String getGoods_id() {
					return goods_id;
				}

				public String getThumb_img() {
					return thumb_img;
				}

				public String getGoods_name() {
					return goods_name;
				}


				public GoodsListEntity() {
				}

				@Override
				public int describeContents() {
					return 0;
				}

				public String getGoods_short() {
					return goods_short;
				}

				public void setGoods_short(String goods_short) {
					this.goods_short = goods_short;
				}

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					// The write order is cat_id, desc, goods_price, goods_short, batch, goods_id,
					// goods_img, thumb_img, goods_name. A field added to the class must go in at
					// the same position in both this method and the Parcel constructor, or it is
					// lost across the parcel.
					dest.writeString(this.cat_id);
					dest.writeString(this.desc);
					dest.writeString(this.goods_price);
					dest.writeString(this.goods_short);
					dest.writeString(this.batch);
					dest.writeString(this.goods_id);
					dest.writeString(this.goods_img);
					dest.writeString(this.thumb_img);
					dest.writeString(this.goods_name);
				}

				private GoodsListEntity(Parcel in) {
					this.cat_id = in.readString();
					this.desc = in.readString();
					this.goods_price = in.readString();
					this.goods_short = in.readString();
					this.batch = in.readString();
					this.goods_id = in.readString();
					this.goods_img = in.readString();
					this.thumb_img = in.readString();
					this.goods_name = in.readString();
				}

				public static final Parcelable.Creator<GoodsListEntity> CREATOR = new Parcelable.Creator<GoodsListEntity>() {
					@Override
					public GoodsListEntity createFromParcel(Parcel source) {
						return new GoodsListEntity(source);
					}

					@Override
					public GoodsListEntity[] newArray(int size) {
						return new GoodsListEntity[size];
					}
				};
			}
		}
	}
}
