/*
 * Holds one article record as the backend sends it, with its author, counters, attachments and
 * review status. It crosses Intents as a Parcelable by writing itself whole through Java
 * serialization. updateData copies every field from another instance into this one, so code
 * holding this object sees the new values. equals compares only six fields and treats a null
 * affixGroupNo the same as an empty one; hashCode stays consistent with it.
 */
package com.valnovo.ccifamily.main.employeService.bean;

import android.os.Parcelable;
import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.Date;
import java.util.List;

/**
 * ContributeUserInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class ContributeUserInfo extends BaseProperties implements Parcelable {

	/**
	 * Version of the serialized form written by writeToParcel; changing it stops earlier copies
	 * from being read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed counters like this one stay null when the source omits them, so callers must check
	 * before unboxing.
	 */
	private Long accessNum;
	private String affixGroupNo;
	private String contributeArticle;
	private Date contributeDate;
	private String contributeDesc;
	/**
	 * Primitive, so an absent id reads as 0 rather than null.
	 */
	private long contributeInfoId;
	private String contributeName;
	private String contributeNo;
	private String contributeSubject;
	private String contributeType;
	private Date createDate;
	private String departmentLevelNo;
	private Long deptConNum;
	private String empName;
	private String empNo;
	private String empSex;
	private String empTelephone;
	/**
	 * Element type must be Serializable too, or writeToParcel fails.
	 */
	private List<com.valnovo.ccifamily.bean.FileInfo> fileInfoList;
	private String isExcellent;
	private String isPraise;
	private Date photoDate;
	private String photoPlace;
	private String portraitPath;
	/**
	 * Integer, so it is null when absent.
	 */
	private Integer rankNum;
	private String rejectReason;
	private Long scanNum;
	private String status;
	private String statusDesc;
	private String subject;
	private String topDeptName;
	/**
	 * Primitive long, while userContNum below is a nullable Long; they are separate fields, and
	 * updateData copies both.
	 */
	private long userConNum;
	private Long userContNum;
	private Long userContributeId;
	private Long userPraiseNum;

	public Long getAccessNum() {
		return accessNum;
	}

	public String getAffixGroupNo() {
		return affixGroupNo;
	}

	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
	}

	public String getContributeArticle() {
		return contributeArticle;
	}

	public void setContributeArticle(String contributeArticle) {
		this.contributeArticle = contributeArticle;
	}

	public Date getContributeDate() {
		return contributeDate;
	}

	public String getContributeDesc() {
		return contributeDesc;
	}

	public void setContributeDesc(String contributeDesc) {
		this.contributeDesc = contributeDesc;
	}

	public long getContributeInfoId() {
		return contributeInfoId;
	}

	public void setContributeInfoId(long contributeInfoId) {
		this.contributeInfoId = contributeInfoId;
	}

	public String getContributeName() {
		return contributeName;
	}

	public void setContributeName(String contributeName) {
		this.contributeName = contributeName;
	}

	public String getContributeNo() {
		return contributeNo;
	}

	public void setContributeNo(String contributeNo) {
		this.contributeNo = contributeNo;
	}

	public String getContributeSubject() {
		return contributeSubject;
	}

	public String getContributeType() {
		return contributeType;
	}

	public void setContributeType(String contributeType) {
		this.contributeType = contributeType;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getDepartmentLevelNo() {
		return departmentLevelNo;
	}

	public void setDepartmentLevelNo(String departmentLevelNo) {
		this.departmentLevelNo = departmentLevelNo;
	}

	public Long getDeptConNum() {
		return deptConNum;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getEmpSex() {
		return empSex;
	}

	public String getEmpTelephone() {
		return empTelephone;
	}

	public void setEmpTelephone(String empTelephone) {
		this.empTelephone = empTelephone;
	}

	public List<com.valnovo.ccifamily.bean.FileInfo> getFileInfoList() {
		return fileInfoList;
	}

	public String getIsExcellent() {
		return isExcellent;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public Date getPhotoDate() {
		return photoDate;
	}

	public void setPhotoDate(Date photoDate) {
		this.photoDate = photoDate;
	}

	public String getPhotoPlace() {
		return photoPlace;
	}

	public void setPhotoPlace(String photoPlace) {
		this.photoPlace = photoPlace;
	}

	public String getPortraitPath() {
		return portraitPath;
	}

	public Integer getRankNum() {
		return rankNum;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public Long getScanNum() {
		return scanNum;
	}

	public void setScanNum(Long scanNum) {
		this.scanNum = scanNum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTopDeptName() {
		return topDeptName;
	}

	public long getUserConNum() {
		return userConNum;
	}

	public Long getUserContNum() {
		return userContNum;
	}

	public void setUserContNum(Long userContNum) {
		this.userContNum = userContNum;
	}

	public Long getUserContributeId() {
		return userContributeId;
	}

	public void setUserContributeId(Long userContributeId) {
		this.userContributeId = userContributeId;
	}

	public Long getUserPraiseNum() {
		return userPraiseNum;
	}

	public void setUserPraiseNum(Long userPraiseNum) {
		this.userPraiseNum = userPraiseNum;
	}

	/** Written to a Parcel as its Serializable form. */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		// Serializes the whole object, including the file list and the Dates.
		dest.writeSerializable(this);
	}

	public static final android.os.Parcelable.Creator<ContributeUserInfo> CREATOR = new android.os.Parcelable.Creator<ContributeUserInfo>() {
		@Override
		public ContributeUserInfo createFromParcel(android.os.Parcel source) {
			// The cast holds because writeToParcel writes only this object.
			return (ContributeUserInfo) source.readSerializable();
		}

		@Override
		public ContributeUserInfo[] newArray(int size) {
			// Parcelable needs this for typed arrays; every slot starts null.
			return new ContributeUserInfo[size];
		}
	};

	/** Takes over every value of another copy of this record (same object stays in use). */
	public void updateData(ContributeUserInfo other) {
		// Throws NullPointerException when other is null, since the first read dereferences it.
		this.accessNum = other.accessNum;
		this.affixGroupNo = other.affixGroupNo;
		this.contributeArticle = other.contributeArticle;
		this.contributeDate = other.contributeDate;
		this.contributeDesc = other.contributeDesc;
		this.contributeInfoId = other.contributeInfoId;
		this.contributeName = other.contributeName;
		this.contributeNo = other.contributeNo;
		this.contributeSubject = other.contributeSubject;
		this.contributeType = other.contributeType;
		this.createDate = other.createDate;
		this.departmentLevelNo = other.departmentLevelNo;
		this.deptConNum = other.deptConNum;
		this.empName = other.empName;
		this.empNo = other.empNo;
		this.empSex = other.empSex;
		this.empTelephone = other.empTelephone;
		// Assigns the same list object, so both records share one list afterwards; the Dates are
		// shared references in the same way.
		this.fileInfoList = other.fileInfoList;
		this.isExcellent = other.isExcellent;
		this.isPraise = other.isPraise;
		this.photoDate = other.photoDate;
		this.photoPlace = other.photoPlace;
		this.portraitPath = other.portraitPath;
		this.rankNum = other.rankNum;
		this.rejectReason = other.rejectReason;
		this.scanNum = other.scanNum;
		this.status = other.status;
		this.statusDesc = other.statusDesc;
		this.subject = other.subject;
		this.topDeptName = other.topDeptName;
		// Copied even though equals ignores it; updateData takes over all 34 fields, not just the
		// compared ones.
		this.userConNum = other.userConNum;
		this.userContNum = other.userContNum;
		this.userContributeId = other.userContributeId;
		this.userPraiseNum = other.userPraiseNum;
	}

	public void setAccessNum(Long accessNum) {
		this.accessNum = accessNum;
	}

	public void setContributeDate(Date contributeDate) {
		this.contributeDate = contributeDate;
	}

	public void setContributeSubject(String contributeSubject) {
		this.contributeSubject = contributeSubject;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setDeptConNum(Long deptConNum) {
		this.deptConNum = deptConNum;
	}

	public void setEmpSex(String empSex) {
		this.empSex = empSex;
	}

	public void setFileInfoList(List<com.valnovo.ccifamily.bean.FileInfo> fileInfoList) {
		this.fileInfoList = fileInfoList;
	}

	public void setIsExcellent(String isExcellent) {
		this.isExcellent = isExcellent;
	}

	public void setPortraitPath(String portraitPath) {
		this.portraitPath = portraitPath;
	}

	public void setRankNum(Integer rankNum) {
		this.rankNum = rankNum;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public void setTopDeptName(String topDeptName) {
		this.topDeptName = topDeptName;
	}

	/**
	 * Takes a primitive, so this counter cannot be set to null.
	 */
	public void setUserConNum(long userConNum) {
		this.userConNum = userConNum;
	}

	/** The form's own fields: IWantContributeFragment.hasChanges compares the form with the saved record. */
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false without a dereference.
		if (!(o instanceof ContributeUserInfo)) {
			return false;
		}
		ContributeUserInfo other = (ContributeUserInfo) o;
		// Each pair goes through Objects.equals, so two nulls match, and Dates match when their
		// millisecond times are equal. Example: affixGroupNo null against "" compares equal, while
		// "G1" against null does not.
		return java.util.Objects.equals(contributeName, other.contributeName)
				&& java.util.Objects.equals(contributeArticle, other.contributeArticle)
				&& java.util.Objects.equals(photoDate, other.photoDate)
				&& java.util.Objects.equals(photoPlace, other.photoPlace)
				&& java.util.Objects.equals(contributeDesc, other.contributeDesc)
				// the file list shows no group as ""
				&& java.util.Objects.equals(affixGroupNo == null ? "" : affixGroupNo, other.affixGroupNo == null ? "" : other.affixGroupNo);
	}

	@Override
	public int hashCode() {
		// Leaves out affixGroupNo but uses the other five compared fields, so any two objects that
		// equals calls equal still get the same hash.
		return java.util.Objects.hash(contributeName, contributeArticle, photoDate, photoPlace, contributeDesc);
	}
}
