/*
 * Bean for one face attendance area, holding an id, a map coordinate, a description and two area
 * codes, each read and written through plain getters and setters.
 */
package com.valnovo.ccifamily.main.workAttendance.bean;

import com.valnovo.ccifamily.bean.BaseProperties;

public class FaceArea extends BaseProperties {
    /**
     * This is a boxed Long, so it can be null, and unboxing a null into a long throws.
     */
    private Long empFaceAreaId;
    /**
     * Latitude and longitude are boxed Doubles, and each can be null without the other.
     */
    private Double latitude;
    private Double longitude;
    private String areaDesc;
    private String factoryAreaNo;
    private String areaNo;

    public String getAreaDesc() {
        return areaDesc;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public Long getEmpFaceAreaId() {
        return empFaceAreaId;
    }

    public String getFactoryAreaNo() {
        return factoryAreaNo;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setAreaDesc(String areaDesc) {
        this.areaDesc = areaDesc;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public void setEmpFaceAreaId(Long empFaceAreaId) {
        this.empFaceAreaId = empFaceAreaId;
    }

    public void setFactoryAreaNo(String factoryAreaNo) {
        this.factoryAreaNo = factoryAreaNo;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
