package com.valnovo.ccifamily.bean;

import java.util.Date;
import java.util.List;

/**
 * Title: LeaveApplyB
 * <br/>
 * Description: 休假申请单_单据数据行实体表
 */
public class LeaveApplyB extends BaseProperties {

	/**
	 * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 休假申请单_单据数据行实体表PK */
	private Long leaveApplyBId;

	/** 休假申请单_单据实体表FK*/
	private Long leaveApplyHId;

	/** 申请人部门*/
	private String applyDeptNo;

	/** 请假单号*/
	private String leaveFormNo;

	/** 假期类型*/
	private String leaveType;

	/** 假期子类型*/
	private String leaveTypeSub;

	/** 假期类型描述*/
	private String leaveTypeValueDesc;

	/** 假期子类型描述*/
	private String leaveTypeSubDesc;

	/** 假期开始时间*/
	private Date leaveStartTime;

	/** 假期结束时间*/
	private Date leaveEndTime;

	/**
	 * 单位：天
	 */
	private float applyDays;

	/** 请假原因*/
	private String leaveReason;

	/** 剩余假期时间*/
	private double leaveRemainDays;

    /** 保留字*/
	private boolean isCheck;

	/** 备注*/
	private String remark;

	private String applyEmpNo;

	private String applyEmpName;

	/** 重新请假（指休产假）：Y、N*/
	private String reLeaveType;

	/** 代理人*/
	private String agentEmpNo;
	/** 代理人姓名*/
	private String agentEmpName;

	/** 拒绝理由*/
	private String rejectReason;

	/** 休假申请状态*/
	private String leaveApplyStatus;

	/** 申请日期*/
	private Date applyDate;
	
	/** 地点*/
	private String leavePlace;

	/** 休假申请单据行构建数据行明细*/
	private List<LeaveApplyBB> leaveApplyBBList;

	/**
	 * 开始时间
	 */
	private Date scheduleStartDate;

	/**
	 * 截至时间
	 */
	private Date scheduleEndDate;

	/**
	 * 地址
	 */
	private String addr;

	/**
	 * 联系方式
	 */
	private String mobilePhoneNo;

	/**
	 * 微信
	 */
	private String weChatNo;

	private String empNo;
	private String empName;
	
	private String medicalFormNo;
	
	private EmpMedicalRecord medicalRecord;
	
	private LeaveChangeApply leaveChangeApply;

	/**
	 * 当前有效日期
	 */
	private Date validDate;

	private String affixGroupNo;

	/**
	 * 连续请假天数
	 */

	private float serialDays;

	/**
	 * 申请单据类型
	 */
	private String applyType;
	private String applyTypeValueDesc;

	/**
	 * Compares only six fields; ids, form numbers, leave times, days, status and all other fields
	 * are ignored. A null or non-LeaveApplyB argument gives false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof LeaveApplyB) {
			LeaveApplyB lab = (LeaveApplyB)obj;
			// A null applyTypeValueDesc on this object matches any value in the other object.
			if (this.applyTypeValueDesc != null && !this.applyTypeValueDesc.equals(lab.applyTypeValueDesc))
				return false;
			// Here the null check is on the other object, so a null on that side matches anything;
			// swapping the operands can change the result.
			if(lab.leaveTypeValueDesc != null && !lab.leaveTypeValueDesc.equals(this.leaveTypeValueDesc))
				return false;
			// Schedule start dates are compared only when both sides are set; if either is null
			// they count as matching.
			if(lab.scheduleStartDate != null && this.scheduleStartDate != null  && !this.scheduleStartDate.equals(lab.scheduleStartDate))
				return false;
			// End dates follow the same rule as start dates.
			if(this.scheduleEndDate != null && lab.scheduleEndDate != null && this.scheduleEndDate != null &&!this.scheduleEndDate.equals(lab.scheduleEndDate))
				return false;
			// As with applyTypeValueDesc, a null reason or agent on this object matches anything.
			if(this.leaveReason != null && !this.leaveReason.equals(lab.leaveReason))
				return false;
			if(this.agentEmpNo != null && !this.agentEmpNo.equals(lab.agentEmpNo))
				return false;
		} else
			return false;

		return true;
	}

	/**
	 * 返回 leaveApplyBId 属性值
	 * @return 返回 leaveApplyBId 属性值
	 */
	public Long getLeaveApplyBId() {
		return leaveApplyBId;
	}

	/**
	 * 设置 leaveApplyBId 属性值
	 * @param leaveApplyBId 要设置到对象属性leaveApplyBId的值
	 */
	public void setLeaveApplyBId(Long leaveApplyBId) {
		this.leaveApplyBId = leaveApplyBId;
	}

	/**
	 * 返回 leaveApplyHId 属性值
	 * @return 返回 leaveApplyHId 属性值
	 */
	public Long getLeaveApplyHId() {
		return leaveApplyHId;
	}

	/**
	 * 设置 leaveApplyHId 属性值
	 * @param leaveApplyHId 要设置到对象属性leaveApplyHId的值
	 */
	public void setLeaveApplyHId(Long leaveApplyHId) {
		this.leaveApplyHId = leaveApplyHId;
	}

	/**
	 * 返回 applyDeptNo 属性值
	 * @return 返回 applyDeptNo 属性值
	 */
	public String getApplyDeptNo() {
		return applyDeptNo;
	}

	/**
	 * 设置 applyDeptNo 属性值
	 * @param applyDeptNo 要设置到对象属性applyDeptNo的值
	 */
	public void setApplyDeptNo(String applyDeptNo) {
		this.applyDeptNo = applyDeptNo;
	}

	/**
	 * 返回 leaveFormNo 属性值
	 * @return 返回 leaveFormNo 属性值
	 */
	public String getLeaveFormNo() {
		return leaveFormNo;
	}

	/**
	 * 设置 leaveFormNo 属性值
	 * @param leaveFormNo 要设置到对象属性leaveFormNo的值
	 */
	public void setLeaveFormNo(String leaveFormNo) {
		this.leaveFormNo = leaveFormNo;
	}

	/**
	 * 返回 leaveType 属性值
	 * @return 返回 leaveType 属性值
	 */
	public String getLeaveType() {
		return leaveType;
	}

	/**
	 * 设置 leaveType 属性值
	 * @param leaveType 要设置到对象属性leaveType的值
	 */
	public void setLeaveType(String leaveType) {
		this.leaveType = leaveType;
	}

	/**
	 * 返回 leaveTypeSub 属性值
	 * @return 返回 leaveTypeSub 属性值
	 */
	public String getLeaveTypeSub() {
		return leaveTypeSub;
	}

	/**
	 * 设置 leaveTypeSub 属性值
	 * @param leaveTypeSub 要设置到对象属性leaveTypeSub的值
	 */
	public void setLeaveTypeSub(String leaveTypeSub) {
		this.leaveTypeSub = leaveTypeSub;
	}

	/**
	 * 返回 leaveTypeValueDesc 属性值
	 * @return 返回 leaveTypeValueDesc 属性值
	 */
	public String getLeaveTypeValueDesc() {
		return leaveTypeValueDesc;
	}

	/**
	 * 设置 leaveTypeValueDesc 属性值
	 * @param leaveTypeValueDesc 要设置到对象属性leaveTypeValueDesc的值
	 */
	public void setLeaveTypeValueDesc(String leaveTypeValueDesc) {
		this.leaveTypeValueDesc = leaveTypeValueDesc;
	}

	/**
	 * 返回 leaveTypeSubDesc 属性值
	 * @return 返回 leaveTypeSubDesc 属性值
	 */
	public String getLeaveTypeSubDesc() {
		return leaveTypeSubDesc;
	}

	/**
	 * 设置 leaveTypeSubDesc 属性值
	 * @param leaveTypeSubDesc 要设置到对象属性leaveTypeSubDesc的值
	 */
	public void setLeaveTypeSubDesc(String leaveTypeSubDesc) {
		this.leaveTypeSubDesc = leaveTypeSubDesc;
	}

	/**
	 * 返回 leaveStartTime 属性值
	 * @return 返回 leaveStartTime 属性值
	 */
	public Date getLeaveStartTime() {
		return leaveStartTime;
	}

	/**
	 * 设置 leaveStartTime 属性值
	 * @param leaveStartTime 要设置到对象属性leaveStartTime的值
	 */
	public void setLeaveStartTime(Date leaveStartTime) {
		this.leaveStartTime = leaveStartTime;
	}

	/**
	 * 返回 leaveEndTime 属性值
	 * @return 返回 leaveEndTime 属性值
	 */
	public Date getLeaveEndTime() {
		return leaveEndTime;
	}

	/**
	 * 设置 leaveEndTime 属性值
	 * @param leaveEndTime 要设置到对象属性leaveEndTime的值
	 */
	public void setLeaveEndTime(Date leaveEndTime) {
		this.leaveEndTime = leaveEndTime;
	}

	/**
	 * 单位：天
	 * @return 返回 applyDays 属性值
	 */
	public float getApplyDays() {
		return applyDays;
	}

	/**
	 * 设置 applyDays 属性值
	 * @param applyDays 要设置到对象属性applyDays的值
	 */
	public void setApplyDays(float applyDays) {
		this.applyDays = applyDays;
	}

	/**
	 * 返回 leaveReason 属性值
	 * @return 返回 leaveReason 属性值
	 */
	public String getLeaveReason() {
		return leaveReason;
	}

	/**
	 * 设置 leaveReason 属性值
	 * @param leaveReason 要设置到对象属性leaveReason的值
	 */
	public void setLeaveReason(String leaveReason) {
		this.leaveReason = leaveReason;
	}

	/**
	 * 返回 leaveRemainDays 属性值
	 * @return 返回 leaveRemainDays 属性值
	 */
	public double getLeaveRemainDays() {
		// Held as double while applyDays is float; comparing them widens the float, e.g. 0.1f
		// becomes 0.10000000149011612.
		return leaveRemainDays;
	}

	/**
	 * 设置 leaveRemainDays 属性值
	 * @param leaveRemainDays 要设置到对象属性leaveRemainDays的值
	 */
	public void setLeaveRemainDays(double leaveRemainDays) {
		this.leaveRemainDays = leaveRemainDays;
	}

	/**
	 * 返回 isCheck 属性值
	 * @return 返回 isCheck 属性值
	 */
	public boolean isCheck() {
		// isCheck/setCheck and getIsCheck/setIsCheck read and write the same field, so bean tools
		// see two properties, "check" and "isCheck", backed by one value.
		return isCheck;
	}

	/**
	 * 设置 isCheck 属性值
	 * @param isCheck 要设置到对象属性isCheck的值
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	/**
	 * 返回 remark 属性值
	 * @return 返回 remark 属性值
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * 设置 remark 属性值
	 * @param remark 要设置到对象属性remark的值
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 返回 applyEmpNo 属性值
	 * @return 返回 applyEmpNo 属性值
	 */
	public String getApplyEmpNo() {
		return applyEmpNo;
	}

	/**
	 * 设置 applyEmpNo 属性值
	 * @param applyEmpNo 要设置到对象属性applyEmpNo的值
	 */
	public void setApplyEmpNo(String applyEmpNo) {
		this.applyEmpNo = applyEmpNo;
	}

	/**
	 * 返回 applyEmpName 属性值
	 * @return 返回 applyEmpName 属性值
	 */
	public String getApplyEmpName() {
		return applyEmpName;
	}

	/**
	 * 设置 applyEmpName 属性值
	 * @param applyEmpName 要设置到对象属性applyEmpName的值
	 */
	public void setApplyEmpName(String applyEmpName) {
		this.applyEmpName = applyEmpName;
	}

	/**
	 * 返回 reLeaveType 属性值
	 * @return 返回 reLeaveType 属性值
	 */
	public String getReLeaveType() {
		return reLeaveType;
	}

	/**
	 * 设置 reLeaveType 属性值
	 * @param reLeaveType 要设置到对象属性reLeaveType的值
	 */
	public void setReLeaveType(String reLeaveType) {
		this.reLeaveType = reLeaveType;
	}

	/**
	 * 返回 agentEmpNo 属性值
	 * @return 返回 agentEmpNo 属性值
	 */
	public String getAgentEmpNo() {
		return agentEmpNo;
	}

	/**
	 * 设置 agentEmpNo 属性值
	 * @param agentEmpNo 要设置到对象属性agentEmpNo的值
	 */
	public void setAgentEmpNo(String agentEmpNo) {
		this.agentEmpNo = agentEmpNo;
	}

	/**
	 * 返回 agentEmpName 属性值
	 * @return 返回 agentEmpName 属性值
	 */
	public String getAgentEmpName() {
		return agentEmpName;
	}

	/**
	 * 设置 agentEmpName 属性值
	 * @param agentEmpName 要设置到对象属性agentEmpName的值
	 */
	public void setAgentEmpName(String agentEmpName) {
		this.agentEmpName = agentEmpName;
	}

	/**
	 * 返回 rejectReason 属性值
	 * @return 返回 rejectReason 属性值
	 */
	public String getRejectReason() {
		return rejectReason;
	}

	/**
	 * 设置 rejectReason 属性值
	 * @param rejectReason 要设置到对象属性rejectReason的值
	 */
	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	/**
	 * 返回 leaveApplyStatus 属性值
	 * @return 返回 leaveApplyStatus 属性值
	 */
	public String getLeaveApplyStatus() {
		return leaveApplyStatus;
	}

	/**
	 * 设置 leaveApplyStatus 属性值
	 * @param leaveApplyStatus 要设置到对象属性leaveApplyStatus的值
	 */
	public void setLeaveApplyStatus(String leaveApplyStatus) {
		this.leaveApplyStatus = leaveApplyStatus;
	}

	/**
	 * 返回 applyDate 属性值
	 * @return 返回 applyDate 属性值
	 */
	public Date getApplyDate() {
		return applyDate;
	}

	/**
	 * 设置 applyDate 属性值
	 * @param applyDate 要设置到对象属性applyDate的值
	 */
	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	/**
	 * 返回 leaveApplyBBList 属性值
	 * @return 返回 leaveApplyBBList 属性值
	 */
	public List<LeaveApplyBB> getLeaveApplyBBList() {
		// Returns the stored list itself; changes through it affect this object, and it is null
		// until set.
		return leaveApplyBBList;
	}

	/**
	 * 设置 leaveApplyBBList 属性值
	 * @param leaveApplyBBList 要设置到对象属性leaveApplyBBList的值
	 */
	public void setLeaveApplyBBList(List<LeaveApplyBB> leaveApplyBBList) {
		// Keeps the caller's list, not a copy.
		this.leaveApplyBBList = leaveApplyBBList;
	}

	/**
	 * 返回 isCheck 属性值
	 * @return 返回 isCheck 属性值
	 */
	public boolean getIsCheck() {
		// Same field as isCheck().
		return isCheck;
	}

	/**
	 * 设置 isCheck 属性值
	 * @param isCheck 要设置到对象属性isCheck的值
	 */
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}


	/**
	 * 返回 leavePlace 属性值
	 * 地点
	 * @return 返回 leavePlace 属性值
	 */
	public String getLeavePlace() {
		return leavePlace;
	}

	/**
	 * 设置 leavePlace 属性值
	 * @param leavePlace 要设置到对象属性leavePlace的值
	 */
	public void setLeavePlace(String leavePlace) {
		this.leavePlace = leavePlace;
	}

	/**
	 * These schedule dates, not leaveStartTime and leaveEndTime, are the dates equals compares.
	 */
	public Date getScheduleStartDate() {
		return scheduleStartDate;
	}

	public void setScheduleStartDate(Date scheduleStartDate) {
		this.scheduleStartDate = scheduleStartDate;
	}

	public Date getScheduleEndDate() {
		return scheduleEndDate;
	}

	public void setScheduleEndDate(Date scheduleEndDate) {
		this.scheduleEndDate = scheduleEndDate;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getMobilePhoneNo() {
		return mobilePhoneNo;
	}

	public void setMobilePhoneNo(String mobilePhoneNo) {
		this.mobilePhoneNo = mobilePhoneNo;
	}

	public String getWeChatNo() {
		return weChatNo;
	}

	public void setWeChatNo(String weChatNo) {
		this.weChatNo = weChatNo;
	}

	public String getAffixGroupNo() {
		return affixGroupNo;
	}

	public void setAffixGroupNo(String affixGroupNo) {
		this.affixGroupNo = affixGroupNo;
	}

	/**
	 * Primitive float, so an unset value reads 0.0.
	 */
	public float getSerialDays() {
		return serialDays;
	}

	public void setSerialDays(float serialDays) {
		this.serialDays = serialDays;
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

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public Date getValidDate() {
		return validDate;
	}

	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}

	public String getApplyTypeValueDesc() {
		return applyTypeValueDesc;
	}

	public void setApplyTypeValueDesc(String applyTypeValueDesc) {
		this.applyTypeValueDesc = applyTypeValueDesc;
	}
	
	public String getMedicalFormNo() {
		return medicalFormNo;
	}
	
	public void setMedicalFormNo(String medicalFormNo) {
		this.medicalFormNo = medicalFormNo;
	}
	
	public EmpMedicalRecord getMedicalRecord() {
		return medicalRecord;
	}

	public void setMedicalRecord(EmpMedicalRecord medicalRecord) {
		this.medicalRecord = medicalRecord;
	}

	/**
	 * The field is never assigned in this class and its setter drops its argument, so this always
	 * returns null.
	 */
	public LeaveChangeApply getLeaveChangeApply() {
		return leaveChangeApply;
	}

	// 传入的值不保存
	public void setLeaveChangeApply(LeaveChangeApply apply) {
	}

}
