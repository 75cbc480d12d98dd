/*
 * Holds one dish entry with its restaurant id and name, a praise count and the zan flag, using
 * plain accessors and no logic. The field types behave differently when unset. priseCount and zan
 * are primitives, so they read 0 and false if never set, while the Long ids, weight and createDate
 * read null.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * DishInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class DishInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private Date createDate;
	private Long dishInfoId;
	private String dishName;
	private String dishType;
	private String imgUrl;
	private String material;
	/**
	 * price is text, not a number, so arithmetic or sorting by value needs parsing first. Compared
	 * as text, "9.5" sorts after "10".
	 */
	private String price;
	/**
	 * setPriseCount does not touch zan or userPraiseId, so a caller that records a praise must
	 * update each of these itself.
	 */
	private long priseCount;
	private Long restaInfoId;
	private String restaName;
	/**
	 * A Long, so it is null when unset. Compare it with equals rather than ==, because boxed Longs
	 * outside the small cached range are distinct objects.
	 */
	private Long userPraiseId;
	private Long weight;
	private boolean zan;

	public Date getCreateDate() {
		return createDate;
	}

	public Long getDishInfoId() {
		return dishInfoId;
	}

	public String getDishName() {
		return dishName;
	}

	public String getDishType() {
		return dishType;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getMaterial() {
		return material;
	}

	public String getPrice() {
		return price;
	}

	public long getPriseCount() {
		return priseCount;
	}

	public void setPriseCount(long priseCount) {
		this.priseCount = priseCount;
	}

	public Long getRestaInfoId() {
		return restaInfoId;
	}

	public String getRestaName() {
		return restaName;
	}

	public Long getUserPraiseId() {
		return userPraiseId;
	}

	public void setUserPraiseId(Long userPraiseId) {
		this.userPraiseId = userPraiseId;
	}

	public Long getWeight() {
		return weight;
	}

	public boolean isZan() {
		return zan;
	}

	public void setZan(boolean zan) {
		this.zan = zan;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setDishInfoId(Long dishInfoId) {
		this.dishInfoId = dishInfoId;
	}

	public void setDishName(String dishName) {
		this.dishName = dishName;
	}

	public void setDishType(String dishType) {
		this.dishType = dishType;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRestaInfoId(Long restaInfoId) {
		this.restaInfoId = restaInfoId;
	}

	public void setRestaName(String restaName) {
		this.restaName = restaName;
	}

	public void setWeight(Long weight) {
		this.weight = weight;
	}
}
