/*
 * Carries one advert record as private fields with plain getters and setters, on top of what
 * BaseProperties holds. Nothing is validated or derived, so each getter returns exactly the last
 * value set, null included.
 */
package com.valnovo.ccifamily.pubModel.bean;

import com.valnovo.ccifamily.bean.BaseProperties;
import com.valnovo.ccifamily.bean.ImgInfo;

import java.util.Date;
import java.util.List;

public class Advert extends BaseProperties {
	/**
	 * Boxed Long ids stay null until set, so unboxing them to long before then throws
	 * NullPointerException.
	 */
	private Long advertId;
	private Long imgGroupNo;
    private String sourceType;
	private String sourceId;
	private String advertTitle;
	/**
	 * Android and iOS paths are stored separately, and neither getter falls back to the other.
	 */
	private String advertAndroidPath;
    private String advertIosPath;
    private String advertLink;
    private String linkPath;
	private String advertPosition;
	/**
	 * Start and end are independent Date fields, and nothing keeps start before end. Getters
	 * return the stored Date objects themselves.
	 */
	private Date advertStartDate;
	private Date advertEndDate;
	/**
	 * Held as a String, so callers must parse it before doing arithmetic with it.
	 */
	private String staySeconds;
	/**
	 * getImgInfos returns this same list rather than a copy, so changes made through it affect
	 * this object.
	 */
	private List<ImgInfo> imgInfos;
	private String imgUrl;
	/**
	 * False for a new instance until setShowed is called.
	 */
	private boolean showed;
	public Long getAdvertId() {
        return advertId;
    }
    public void setAdvertId(Long advertId) {
        this.advertId = advertId;
    }
    public String getSourceType() {
		return sourceType;
	}
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	public String getSourceId() {
		return sourceId;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public String getAdvertTitle() {
		return advertTitle;
	}
	public void setAdvertTitle(String advertTitle) {
		this.advertTitle = advertTitle;
	}
	public String getAdvertAndroidPath() {
        return advertAndroidPath;
    }

    public void setAdvertAndroidPath(String advertAndroidPath) {
        this.advertAndroidPath = advertAndroidPath;
    }

    public String getAdvertIosPath() {
        return advertIosPath;
    }

    public void setAdvertIosPath(String advertIosPath) {
        this.advertIosPath = advertIosPath;
    }

	public String getAdvertLink() {
        return advertLink;
    }

    public void setAdvertLink(String advertLink) {
        this.advertLink = advertLink;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public String getAdvertPosition() {
		return advertPosition;
	}
	public void setAdvertPosition(String advertPosition) {
		this.advertPosition = advertPosition;
	}
	public Date getAdvertStartDate() {
		return advertStartDate;
	}
	public void setAdvertStartDate(Date advertStartDate) {
		this.advertStartDate = advertStartDate;
	}
	public Date getAdvertEndDate() {
		return advertEndDate;
	}
	public void setAdvertEndDate(Date advertEndDate) {
		this.advertEndDate = advertEndDate;
	}
	public String getStaySeconds() {
		return staySeconds;
	}
	public void setStaySeconds(String staySeconds) {
		this.staySeconds = staySeconds;
	}
	public Long getImgGroupNo() {
		return imgGroupNo;
	}
	public void setImgGroupNo(Long imgGroupNo) {
		this.imgGroupNo = imgGroupNo;
	}
	public List<ImgInfo> getImgInfos() {
		return imgInfos;
	}
	public void setImgInfos(List<ImgInfo> imgInfos) {
		this.imgInfos = imgInfos;
	}
    public String getImgUrl() {
        return imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public boolean isShowed() {
        return showed;
    }
    public void setShowed(boolean showed) {
        this.showed = showed;
    }
}
