/*
 * Holds one contribution theme record as the backend sends it. It crosses Intents as a Parcelable
 * by writing itself whole through Java serialization.
 */
package com.valnovo.ccifamily.main.employeService.bean;

import android.os.Parcelable;
import com.valnovo.ccifamily.bean.BaseProperties;
import java.util.Date;
import java.util.List;

/**
 * ContributeInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class ContributeInfo extends BaseProperties implements Parcelable {

	/**
	 * Version of the serialized form that writeToParcel puts in the Parcel.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String here, while ContributeUserInfo holds a field of the same name as a long.
	 */
	private String contributeInfoId;
	private String contributeSubject;
	private String contributeType;
	private Date endDate;
	/**
	 * Every element must be Serializable too, or writeSerializable fails in writeToParcel.
	 */
	private List<com.valnovo.ccifamily.bean.FileInfo> fileInfoList;
	private Date startDate;
	private String subjectDesc;

	public String getContributeInfoId() {
		return contributeInfoId;
	}

	public String getContributeSubject() {
		return contributeSubject;
	}

	public String getContributeType() {
		return contributeType;
	}

	public Date getEndDate() {
		return endDate;
	}

	public List<com.valnovo.ccifamily.bean.FileInfo> getFileInfoList() {
		return fileInfoList;
	}

	public Date getStartDate() {
		return startDate;
	}

	public String getSubjectDesc() {
		return subjectDesc;
	}

	/** Written to a Parcel as its Serializable form. */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		// Writes the whole object graph, including fileInfoList and the Dates, through Java
		// serialization.
		dest.writeSerializable(this);
	}

	public static final android.os.Parcelable.Creator<ContributeInfo> CREATOR = new android.os.Parcelable.Creator<ContributeInfo>() {
		@Override
		public ContributeInfo createFromParcel(android.os.Parcel source) {
			// The cast holds because writeToParcel writes only this object.
			return (ContributeInfo) source.readSerializable();
		}

		@Override
		public ContributeInfo[] newArray(int size) {
			// Parcelable needs this for typed arrays; every slot starts null.
			return new ContributeInfo[size];
		}
	};

	public void setContributeInfoId(String contributeInfoId) {
		this.contributeInfoId = contributeInfoId;
	}

	public void setContributeSubject(String contributeSubject) {
		this.contributeSubject = contributeSubject;
	}

	public void setContributeType(String contributeType) {
		this.contributeType = contributeType;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setFileInfoList(List<com.valnovo.ccifamily.bean.FileInfo> fileInfoList) {
		this.fileInfoList = fileInfoList;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setSubjectDesc(String subjectDesc) {
		this.subjectDesc = subjectDesc;
	}
}
