/*
 * Plain data holder for one complaint record, with a private field and a matching getter and
 * setter for each. It has no logic of its own. ComplainRecordAdapter reads formNo, creater,
 * empName, createDate, status, target and targetScope to fill a list row, and the other fields are
 * only stored and returned. Every field starts out null, including the Long id, and no setter
 * checks its argument.
 */
package com.valnovo.ccifamily.main.party_union_committee.bean;

import java.util.Date;

public class ComplaintRec {
    private String affixGroupNo;
    private String complainContent;
    private String complainType;
    /**
     * This is a boxed Long, so a record without an id holds null rather than 0.
     */
    private Long complaintRecId;
    /**
     * The adapter shows this as yyyy-MM-dd, and a null date leaves the date cell empty.
     */
    private Date createDate;
    /**
     * The adapter joins this with empName in the applicant cell, but only when empName is not
     * null.
     */
    private String creater;
    private String dealResult;
    private String deptNo;
    private String empName;
    private String formNo;
    private String isEnable;
    private String isRealName;
    private Date modifyDate;
    private String modifyUser;
    private String ownerDept;
    private String resultEval;
    /**
     * Raw status code. The adapter turns it into a display name through
     * CommonActionHelper.complainStatusName and shows "暂无" when it is null.
     */
    private String status;
    /**
     * Optional. When it is null the adapter shows targetScope alone instead of "scope - target".
     */
    private String target;
    private String targetScope;
    /**
     * The adapter never shows this description or the type fields below; only targetScope and
     * target reach the list row.
     */
    private String targetScopeDesc;
    private String targetType;
    private String targetTypeDesc;

    public String getAffixGroupNo() {
        return affixGroupNo;
    }

    public void setAffixGroupNo(String affixGroupNo) {
        this.affixGroupNo = affixGroupNo;
    }

    public String getComplainContent() {
        return complainContent;
    }

    public void setComplainContent(String complainContent) {
        this.complainContent = complainContent;
    }

    public String getComplainType() {
        return complainType;
    }

    public void setComplainType(String complainType) {
        this.complainType = complainType;
    }

    public Long getComplaintRecId() {
        return complaintRecId;
    }

    public void setComplaintRecId(Long complaintRecId) {
        this.complaintRecId = complaintRecId;
    }

    /**
     * Returns the stored Date instance itself, so changing it through the returned reference also
     * changes this record.
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Keeps the caller's Date instance itself, not a copy.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getDealResult() {
        return dealResult;
    }

    public void setDealResult(String dealResult) {
        this.dealResult = dealResult;
    }

    public String getDeptNo() {
        return deptNo;
    }

    public void setDeptNo(String deptNo) {
        this.deptNo = deptNo;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public Date getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getOwnerDept() {
        return ownerDept;
    }

    public void setOwnerDept(String ownerDept) {
        this.ownerDept = ownerDept;
    }

    public String getResultEval() {
        return resultEval;
    }

    public void setResultEval(String resultEval) {
        this.resultEval = resultEval;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTargetScope() {
        return targetScope;
    }

    public void setTargetScope(String targetScope) {
        this.targetScope = targetScope;
    }

    public String getTargetScopeDesc() {
        return targetScopeDesc;
    }

    public void setTargetScopeDesc(String targetScopeDesc) {
        this.targetScopeDesc = targetScopeDesc;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetTypeDesc() {
        return targetTypeDesc;
    }

    public void setTargetTypeDesc(String targetTypeDesc) {
        this.targetTypeDesc = targetTypeDesc;
    }
}
