/*
 * Carries one dating member's profile as plain fields, each with a getter and setter and no logic
 * of its own, so every value stays exactly as it was last set. Several facts come in two fields, a
 * code and a matching Name field (bloodType and bloodTypeName, carInfo and carInfoName, and so
 * on), and nothing here keeps the two in step. Because the fields use wrapper types such as
 * Integer, Double, Float and Date, any of them may be null when unset. Lists, Dates and nested
 * objects are stored and returned as the same references, not as copies.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;
import java.util.List;

/**
 * DatingMember record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class DatingMember extends BaseProperties {

	/**
	 * Java serialization uses this fixed value instead of one computed from the class shape, so
	 * adding or removing a field does not change it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Paired with bloodType further down. Setting either one leaves the other unchanged, so a
	 * caller that changes the code must also set the name it shows.
	 */
	private String bloodTypeName;
	/**
	 * An Integer, unlike the String code fields. An unset value is null, and unboxing it into an
	 * int throws NullPointerException.
	 */
	private Integer carInfo;
	private String carInfoName;
	private String childInfoName;
	/**
	 * A Double that stays null until it is set, so code that formats it as a number must handle
	 * null first.
	 */
	private Double completeRate;
	private String constellationName;
	/**
	 * coverImgInfo holds a single ImgInfo, separate from the imgList entries; nothing here ties it
	 * to any one of them.
	 */
	private ImgInfo coverImgInfo;
	private DatingAuthority datAuthority;
	/**
	 * java.util.Date is mutable, and the getter hands out this same instance, so changing the
	 * returned Date also changes the record.
	 */
	private Date datBir;
	/**
	 * datFollower and datMyFollower have the same type but are separate fields, and each is set on
	 * its own.
	 */
	private DatingFollower datFollower;
	private DatingFollower datMyFollower;
	private List<DatingMateReq> datingMateReqList;
	private String datingMemberId;
	private String degressName;
	private String empName;
	private String empNo;
	private Float height;
	private String homeCity;
	private String homeProvince;
	private Integer houseInfo;
	private String houseInfoName;
	private String imgGroupNo;
	private List<ImgInfo> imgList;
	private String incomeRange;
	private String incomeRangeName;
	private String intresting;
	/**
	 * isLike, isLikeMe, isMarried and isPersonalPublic are Strings, not booleans, so any check
	 * must compare text and treat null as a case of its own.
	 */
	private String isLike;
	private String isLikeMe;
	private String isMarried;
	private String isPersonalPublic;
	/**
	 * Not recalculated when isLike changes. setIsLike leaves likeNum as it was, so after a like is
	 * recorded on a member with 0 likes, likeNum stays 0 until setLikeNum is also called.
	 */
	private Integer likeNum;
	private String loveDeclaration;
	private String maritalStatusName;
	private String mobilePhone;
	private String oneselfInfo;
	private String orgnizeName;
	private String originCity;
	private String originProvince;
	private String qqNo;
	private String sex;
	private String userImgPath;
	private String weChatNo;
	private String bloodType;
	private String degress;
	private String maritalStatus;
	private String childInfo;

	public String getBloodTypeName() {
		return bloodTypeName;
	}

	public Integer getCarInfo() {
		return carInfo;
	}

	public String getCarInfoName() {
		return carInfoName;
	}

	public String getChildInfoName() {
		return childInfoName;
	}

	public Double getCompleteRate() {
		return completeRate;
	}

	public String getConstellationName() {
		return constellationName;
	}

	public ImgInfo getCoverImgInfo() {
		return coverImgInfo;
	}

	public DatingAuthority getDatAuthority() {
		return datAuthority;
	}

	public Date getDatBir() {
		return datBir;
	}

	public DatingFollower getDatFollower() {
		return datFollower;
	}

	public DatingFollower getDatMyFollower() {
		return datMyFollower;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries changes this member's data.
	 * Returns null if the list was never set.
	 */
	public List<DatingMateReq> getDatingMateReqList() {
		return datingMateReqList;
	}

	public String getDatingMemberId() {
		return datingMemberId;
	}

	public String getDegressName() {
		return degressName;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public Float getHeight() {
		return height;
	}

	public String getHomeCity() {
		return homeCity;
	}

	public String getHomeProvince() {
		return homeProvince;
	}

	public Integer getHouseInfo() {
		return houseInfo;
	}

	public String getHouseInfoName() {
		return houseInfoName;
	}

	public String getImgGroupNo() {
		return imgGroupNo;
	}

	public void setImgGroupNo(String imgGroupNo) {
		this.imgGroupNo = imgGroupNo;
	}

	/**
	 * Like getDatingMateReqList, this returns the live list, or null if none was set.
	 */
	public List<ImgInfo> getImgList() {
		return imgList;
	}

	public String getIncomeRange() {
		return incomeRange;
	}

	public String getIncomeRangeName() {
		return incomeRangeName;
	}

	public String getIntresting() {
		return intresting;
	}

	public String getIsLike() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public String getIsLikeMe() {
		return isLikeMe;
	}

	public String getIsMarried() {
		return isMarried;
	}

	public String getIsPersonalPublic() {
		return isPersonalPublic;
	}

	public Integer getLikeNum() {
		return likeNum;
	}

	public String getLoveDeclaration() {
		return loveDeclaration;
	}

	public String getMaritalStatusName() {
		return maritalStatusName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getOneselfInfo() {
		return oneselfInfo;
	}

	public String getOrgnizeName() {
		return orgnizeName;
	}

	public String getOriginCity() {
		return originCity;
	}

	public String getOriginProvince() {
		return originProvince;
	}

	public String getQqNo() {
		return qqNo;
	}

	public String getSex() {
		return sex;
	}

	public String getUserImgPath() {
		return userImgPath;
	}

	public String getWeChatNo() {
		return weChatNo;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public void setBloodTypeName(String bloodTypeName) {
		this.bloodTypeName = bloodTypeName;
	}

	public String getDegress() {
		return degress;
	}

	public void setDegress(String degress) {
		this.degress = degress;
	}

	public void setDegressName(String degressName) {
		this.degressName = degressName;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setMaritalStatusName(String maritalStatusName) {
		this.maritalStatusName = maritalStatusName;
	}

	public String getChildInfo() {
		return childInfo;
	}

	public void setChildInfo(String childInfo) {
		this.childInfo = childInfo;
	}

	public void setChildInfoName(String childInfoName) {
		this.childInfoName = childInfoName;
	}

	/**
	 * Changes only the code; houseInfoName keeps its old text until setHouseInfoName is called.
	 */
	public void setHouseInfo(Integer houseInfo) {
		this.houseInfo = houseInfo;
	}

	public void setHouseInfoName(String houseInfoName) {
		this.houseInfoName = houseInfoName;
	}

	public void setCarInfo(Integer carInfo) {
		this.carInfo = carInfo;
	}

	public void setCarInfoName(String carInfoName) {
		this.carInfoName = carInfoName;
	}

	/**
	 * Float accepts null as well as fractional values, and nothing here checks the range or sign.
	 */
	public void setHeight(Float height) {
		this.height = height;
	}

	public void setIncomeRange(String incomeRange) {
		this.incomeRange = incomeRange;
	}

	public void setHomeProvince(String homeProvince) {
		this.homeProvince = homeProvince;
	}

	public void setHomeCity(String homeCity) {
		this.homeCity = homeCity;
	}

	public void setOriginProvince(String originProvince) {
		this.originProvince = originProvince;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setWeChatNo(String weChatNo) {
		this.weChatNo = weChatNo;
	}

	public void setQqNo(String qqNo) {
		this.qqNo = qqNo;
	}

	public void setOneselfInfo(String oneselfInfo) {
		this.oneselfInfo = oneselfInfo;
	}

	public void setIntresting(String intresting) {
		this.intresting = intresting;
	}

	public void setLoveDeclaration(String loveDeclaration) {
		this.loveDeclaration = loveDeclaration;
	}

	public void setIsPersonalPublic(String isPersonalPublic) {
		this.isPersonalPublic = isPersonalPublic;
	}

	public void setDatingMateReqList(List<DatingMateReq> datingMateReqList) {
		this.datingMateReqList = datingMateReqList;
	}

	public void setCompleteRate(Double completeRate) {
		this.completeRate = completeRate;
	}

	public void setConstellationName(String constellationName) {
		this.constellationName = constellationName;
	}

	public void setCoverImgInfo(ImgInfo coverImgInfo) {
		this.coverImgInfo = coverImgInfo;
	}

	public void setDatAuthority(DatingAuthority datAuthority) {
		this.datAuthority = datAuthority;
	}

	public void setDatBir(Date datBir) {
		this.datBir = datBir;
	}

	public void setDatFollower(DatingFollower datFollower) {
		this.datFollower = datFollower;
	}

	public void setDatMyFollower(DatingFollower datMyFollower) {
		this.datMyFollower = datMyFollower;
	}

	public void setDatingMemberId(String datingMemberId) {
		this.datingMemberId = datingMemberId;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show through getImgList.
	 */
	public void setImgList(List<ImgInfo> imgList) {
		this.imgList = imgList;
	}

	public void setIncomeRangeName(String incomeRangeName) {
		this.incomeRangeName = incomeRangeName;
	}

	public void setIsLikeMe(String isLikeMe) {
		this.isLikeMe = isLikeMe;
	}

	public void setIsMarried(String isMarried) {
		this.isMarried = isMarried;
	}

	public void setLikeNum(Integer likeNum) {
		this.likeNum = likeNum;
	}

	public void setOrgnizeName(String orgnizeName) {
		this.orgnizeName = orgnizeName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUserImgPath(String userImgPath) {
		this.userImgPath = userImgPath;
	}
}
