/*
 * Names server endpoints as enum constants, each holding a relative path, and turns each path into
 * several full address strings once, when the enum is first initialised. The constructor passes
 * the default origin through followSetting, which applies the ccifamily.backend system property.
 * It then appends a fixed /cczj/ context and the trimmed path, and stores the results in fields
 * that the getters return unchanged. getValue is the main address, and the test, ssl, base, image,
 * download and share getters expose variants built from the same trimmed path. Every constant is
 * built during class initialisation, so the property must be set before any code first touches
 * Urls; a later change reaches only direct followSetting calls.
 */
package com.valnovo.ccifamily.bean;

import android.util.Log;

/**
 * Each constant's argument is normally a path relative to the /cczj/ context, but a few carry
 * complete addresses instead. The constructor applies the same concatenation to both kinds, so
 * getRealValue is the only getter that returns a complete address unprefixed.
 */
public enum Urls {
    /**
     * An empty path makes value, testValue, sslValue and baseImageValue equal to origin + /cczj/,
     * and baseValue equal to the bare origin, so for this constant the getters return the prefixes
     * themselves.
     */
    base(""),
    baseResource("resources/"),
    /**
     * Shares its path with loadImage near the end of the list. The two are distinct enum values,
     * but every getter returns equal strings for them. getBaseDownloadUrl here reads
     * origin/cczj/resources/download/resources/download/, because that field already carries the
     * folder before the path is appended.
     */
    baseLoad("resources/download/"),
    /**
     * A complete address rather than a relative path. followSetting swaps its default origin for
     * the configured backend, and getRealValue returns the result. getValue and the other prefixed
     * getters put the whole address after their own prefix, so value reads origin + /cczj/ + the
     * complete address.
     */
    wwwbaseLoad("https://hrportal.example/cczj/resources/download/"),
    /**
     * Same text as wwwbaseLoad, so both constants produce equal strings from every getter,
     * including the rewritten host under ccifamily.backend.
     */
    imagePath("https://hrportal.example/cczj/resources/download/"),
    isInCalendar("hr/LeaveApply_queryIsInCalendar.action"),
    queryGroupTuan("nau/groupon_queryWaresByCategoryNo.action"),
    queryGroupShang("nau/groupon_queryShopByCategoryNo.action"),
    validLocalMenus("au/announcement_validLocalMenus.action"),
    queryPubtabsByToken("au/queryUserMenus.action"),
    signAutographSalary("au/signAutographSalary.action"),
    
    insertUserFavoriteBatch("au/personalsetupservice_insertUserFavoriteBatch.action"),
    
    writeExceptionInfo("nau/addAppExceptionLog.action"),
    
    updateMenuClickCount("nau/updateMenuClickCount.action"),
    
    /**
     * Uses the grouponNau segment without a leading slash, while the bonus-goods and group blocks
     * further down write /grouponNau/. The constructor neither adds nor strips slashes, so the two
     * spellings give differently shaped addresses (see uploadWeChatHeadImg).
     */
    testRequestUrl("grouponNau/findRequestUrl.action"),

    addPrise("au/announcementMsg_addPrise.action"),

    queryMsgFirst3("au/announcementMsg_queryMsgFirst3.action"),
    queryMessageCount("au/announcementMsg_queryMessageCount.action"),
    saveReply("au/announcementMsg_saveReply.action"),
    queryMessageByDocID("au/announcementMsg_queryMessageByDocID.action"),
    queryMessageByUserNo("au/announcementMsg_queryMessageByUserNo.action"),



    queryColumnDesc("hr/certificateApply_queryColumnDesc.action"),
    queryColumnDescEdu("hr/certificateApply_queryColumnDescEdu.action"),
    queryColumnDescBySiteno("hr/certificateApply_queryColumnDescBySiteno.action"),
    queryColumnDescByExactSiteno("hr/certificateApply_queryColumnDescByExactSiteno.action"),
    queryWageTaxInfo("hr/queryWageTaxInfo.action"),
    /**
     * Has the same path as queryPubById further down. Switching a call between these two constants
     * changes no address, but they remain unequal as enum values in comparisons and switch
     * statements.
     */
    queryAnnounceById("au/announcement_queryAnnounceById.action"),
    syncUserMenus("au/updateUserMenus.action"),
    
    queryGroupCategory("nau/groupon_queryCategoriesByParentCategoryNo.action"),
    queryGongLatestPubs("au/announcement_queryGongNewestAnnounce.action"),
    queryLatestPubs("au/announcement_queryNewestAnnounce.action"),


    queryCategoryPubs("au/announcement_queryCategoryAnnounce.action"),
    queryConditionPubs("au/announcement_queryConditionAnnounce.action"),
    queryAdverts("nau/welcomeService_queryAllAdvert.action"),
    queryPubById("au/announcement_queryAnnounceById.action"),
    queryShopById("nau/groupon_queryShopById.action"),
    queryWaresById("nau/groupon_queryWaresById.action"),
    queryPosXfdataByEmpNoAndDay("au/employeeSearch_queryPosXfdataByEmpNoAndDay.action"),
    queryPosXfdataByEmpNoAndDStartDateAndEndDate("au/employeeSearch_queryPosXfdataByEmpNoAndDStartDateAndEndDate.action"),
    
    queryPosXfdataByEmpNoAndDStartDateAndEndDateForDetail("au/employeeSearch_queryPosXfdataByEmpNoAndDStartDateAndEndDateForDetail.action"),

    queryMonthPosXfSumByEmp("au/employeeSearch_queryMonthPosXfSumByEmp.action"),
    queryYearPosXfSumByEmp("au/employeeSearch_queryYearPosXfSumByEmp.action"),
    queryAtteeDayTaiStr("au/employeeSearch_queryAtteeDayTaiStr.action"),
    queryAtteemploymenTaiStr("au/employeeSearch_queryAtteemploymenTaiStr.action"),
    queryAtteemploymenByEmpNoAndDateRegionStr("au/employeeSearch_queryAtteemploymenByEmpNoAndDateRegionStr.action"),
    queryAtteemploymentByEmpNoAndDateStr("au/employeeSearch_queryAtteemploymentByEmpNoAndDateStr.action"),
    queryAtteemploymentByEmpNoAndStartDate("au/employeeSearch_queryAtteemploymentByEmpNoAndStartDateStrAndEndDateStr.action"),
    queryOvertimeByEmprNoAndDate("au/employeeSearch_queryOvertimeByEmprNoAndDate.action"),
    queryLavDetailByEmpNoAndDate("au/employeeSearch_queryLavDetailByEmpNoAndDate.action"),
    queryOverTimeByEmpNoAndMonth("au/employeeSearch_queryOverTimeByEmpNoAndMonth.action"),
    queryGetinSignRec("au/employeeSearch_queryGetinSignRec.action"),
    faceMatch("au/common_faceMatch.action"),
    testArcFaceMatch("hr/empManualSign_testArcFaceMatch.action"),
    faceSign("hr/empManualSign_faceMatchSign.action"),
    faceManualSign("hr/empManualSign_faceManualSign.action"),
    queryFaceArea("hr/empManualSign_queryFaceArea.action"),
    queryLavDetailBetweenStartAndEndDate("au/employeeSearch_queryLavDetailBetweenStartAndEndDate.action"),
    queryCashGiftByEmpNo("au/employeeSearch_queryCashGiftByEmpNo.action"),
    queryAlloanceByEmpNo("au/employeeSearch_queryAlloanceByEmpNo.action"),
    querySalaryDetailByEmpNoAndDate("au/employeeSearch_querySalaryDetailByEmpNoAndDate.action"),
    querySalaryDetail("au/employeeSearch_querySalaryDetail.action"),
    queryWagesPlus("au/employeeSearch_queryWagesPlus.action"),
    querySalaryReport("hr/wageInfo_querySalaryReport.action"),
    queryOverWorks("hr/wageInfo_queryOverWorks.action"),
    queryNoWorks("hr/wageInfo_queryNoWorks.action"),
    queryDelayAndLeave("hr/wageInfo_queryDelayAndLeave.action"),
    queryLeaves("hr/wageInfo_queryLeaves.action"),
    queryDormitoryByEmpNoAndMonth("hr/wageInfo_queryDormitoryByEmpNoAndMonth.action"),
    queryCardException("hr/wageInfo_queryCardException.action"),
    signSalary("au/employeeSearch_signSalary.action"),
    signSalaryArray("au/employeeSearch_SignSalaryArray.action"),
    updateIsAgreeEsalary("au/affirmESalary.action"),
    queryComplaintsByMonth("hr/wageInfo_queryComplaintsByMonth.action"),
    /**
     * The constructor treats every relative path the same way whatever its first segment (login,
     * au, nau, hr, grouponAu and so on). Nothing in this enum attaches a session or behaves
     * differently per segment.
     */
    queryPk("login/queryPk.action"),
    login("login/doLogin.action"),
    validUserPassword("nau/validUserPassword.action"),
    queryCityCode("nau/queryCityCode.action"),
    weChatLogin("login/loginFromWeiXinForAndroid.action"),
    /**
     * The leading slash survives trim and concatenation, so getValue yields
     * origin/cczj//login/uploadWeixinHeadImgForAndroid.action. getBaseValue, which joins origin
     * and path with no separator, yields origin/login/uploadWeixinHeadImgForAndroid.action. For a
     * path without that slash, such as logout's, getBaseValue gives the origin immediately
     * followed by au/logout.action.
     */
    uploadWeChatHeadImg("/login/uploadWeixinHeadImgForAndroid.action"),
    isNeedLinkUser("login/login/isNeedLinkUser.action"),
    queryUserInfoByUserNo("au/queryUserInfoByUserNo.action"),
    queryEmployeeInfo("au/queryEmpInfo.action"),
    queryUserInfo("au/queryUser.action"),
    logout("au/logout.action"),
    queryTelByEmpNo("nau/queryTelByUserNo.action"),
    queryPageHintByAppKeyPath("au/queryPageHintByAppKeyPath.action"),
    queryGuideExists("nau/welcomeService_queryGuideExists.action"),
    addEmpLocRec("au/addEmpLocRec.action"),
    queryPageHintByAppKeyPathAndUserNo("nau/queryPageHintByAppKeyPathAndUserNo.action"),
    queryPageHintByAppKeyPathAndSiteNo("nau/queryPageHintByAppKeyPathAndSiteNo.action"),
    queryEmpNameByEmpNo("nau/queryEmpNameByEmpNo.action"),
    updateUserPasswor("nau/updateUserPasswor.action"),
    updateUserPasswordByIdCard("nau/updateUserPasswordByIdCard.action"),
    uploadErrorLog("nau/uploadErrorLog.action"),
    insertUserInfo("nau/insertUserInfo.action"),
    insertUserAndShopInfo("nau/insertUserAndShopInfo.action"),

    queryUserFavoriteByEmpNo("au/personalsetupservice_queryUserFavoriteByEmpNo.action"),
    insertUserFavorite("au/personalsetupservice_insertUserFavorite.action"),
    deleteUserFavorite("au/personalsetupservice_deleteFavorite.action"),
    deleteUserFavorites("au/personalsetupservice_batchDeleteFavourite.action"),
    queryUserMessageByType("au/personalsetupservice_queryUserMessageByType.action"),
    queryUserMessagesByType("au/personalsetupservice_queryUserMessagesByType.action"),
    queryNoticeByBId("hr/Notice_queryNoticeByBId.action"),

    queryUnreadedTypeMessageCount("au/personalsetupservice_queryUnreadedTypeMessageCount.action"),
    queryTypeOrderCount("au/personalsetupservice_queryTypeOrderCount.action"),
    queryUserUnReadedMessageCount("au/personalsetupservice_queryUserUnReadedMessageCount.action"),
    queryUserSuperTypeMessageCount("au/personalsetupservice_queryUserSuperTypeMessageCount.action"),

    deleteUserMessage("au/personalsetupservice_deleteUserMessage.action"),
    deleteUserMessageByType("au/personalsetupservice_deleteUserMessageByType.action"),
    deletePubUserMessage("au/personalsetupservice_deletePubUserMessage.action"),

    queryFavoriteExsit("au/personalsetupservice_queryFavoriteExsit.action"),

    queryLeavesByPage("hr/LeaveApply_queryLeavesByPage.action"),
    queryEmpName("hr/LeaveApply_queryEmpName.action"),
    queryDepartEmpListByName("au/user_queryDepartEmpListByName.action"),


    queryCalendar("hr/LeaveApply_queryIsCalendar.action"),
    queryApplyType("hr/LeaveApply_queryApplyType.action"),
    queryLeaveType("hr/LeaveApply_queryLeaveType.action"),
    queryMedicalRecord("hr/LeaveApply_queryMedicalRecord.action"),
    queryLavFixDaysBySiteNo("hr/LeaveApply_queryLavFixDaysBySiteNo.action"),
    queryHRLeavesDayByLeaveType("hr/LeaveApply_queryHRLeavesDayByLeaveType.action"),
    queryLavEndDate("hr/LeaveApply_queryLavEndDate.action"),
    deleteLeaveBById("hr/LeaveApply_deleteLeaveBById.action"),
    insertLeave("hr/LeaveApply_insertLeave.action"),
    updateLeave("hr/LeaveApply_updateLeave.action"),
    updateLeaveHState("hr/LeaveApply_updateLeaveHState.action"),

    queryWorkClass("hr/LeaveApply_queryWorkClass.action"),
    deleteLeave("hr/LeaveApply_deleteLeave.action"),

    queryPersonalInfo("hr/personalApply_queryPersonalInfo.action"),
    queryUserVcardInfo("au/queryUserVcardInfo.action"),

    queryRealDay("hr/LeaveApply_queryRealDay.action"),
    queryEmpClsInfo("hr/LeaveApply_queryEmpClsInfo.action"),
    queryRegisterEmpsCount("hr_nau/register_queryRegisterEmpsCount.action"),

    queryHeadSignDeptMapByUser("au/employeeSearch_queryHeadSignDeptMapByUser.action"),
    queryEmpLavDetail("hr/LeaveApply_queryEmpLavDetail.action"),

    /**
     * Every path in this block starts with a slash, unlike most other entries. Each of their
     * prefixed getters therefore holds two slashes after /cczj/, while getBaseValue lands on
     * origin/grouponNau/... or origin/grouponAu/....
     */
    queryBonusGoodsInfo("/grouponNau/BonusGoods_queryBonusGoodsInfo.action"),
    queryAnnounceBonusGoods("/grouponNau/BonusGoods_queryAnnounceBonusGoods.action"),
    queryBonusGoodsDetails("/grouponAu/BonusGoods_queryBonusGoodsDetails.action"),
    queryBonusGoodsDetailsNoLogin("/grouponNau/BonusGoods_queryBonusGoodsDetailsNoLogin.action"),
    queryAllOrderInfo("/grouponNau/BonusGoods_queryAllOrderInfo.action"),
    queryBonusNoInfo("/grouponAu/BonusGoods_queryBonusNoInfo.action"),
    queryAnnounceOrderInfo("/grouponNau/BonusGoods_queryAnnounceOrderInfo.action"),
    insertOrder("/grouponAu/BonusGoods_insertOrder.action"),

    queryBonusOrders("/grouponAu/MyOrder_queryBonusOrders.action"),
    /**
     * Same path as queryOrderInfoForRefund. A change to the server action behind one affects both
     * constants, since they resolve to equal strings.
     */
    queryOrders("/grouponAu/Order_queryOrdersByStatus.action"),
    commitGetGoods("grouponAu/Order_updateOrderStatus.action"),
    userConfirmReceive("grouponAu/Order_userConfirmReceive.action"),
    orderPay("grouponAu/Order_orderPay.action"),
    batchPayForOrder("grouponAu/Order_batchPayForOrder.action"),
    /**
     * Points at MyOrder_queryPaymentNo, whereas queryPaymentNo further down points at
     * Order_queryPaymentNo. These are two separate paths despite the similar constant names.
     */
    getPaymentNo("grouponAu/MyOrder_queryPaymentNo.action"),
    queryOrderById("grouponAu/Order_queryOrderById.action"),
    insertWaresCommets("grouponAu/Order_insertWaresCommets.action"),
    delOrder("grouponAu/Order_deleteOrder.action"),
    queryPaymentNo("grouponAu/Order_queryPaymentNo.action"),
    userDelayConfirmRec("grouponAu/Order_userDelayConfirmRec.action"),
    notifySellerSendGoods("grouponAu/Order_notifySellerSendGoods.action"),


    queryAllGroupItem("/grouponNau/Group_queryAllGroupItem.action"),
    queryAllGroupItemOrderByQuantity("/grouponNau/Group_queryAllGroupItemOrderByQuantity.action"),
    queryWillFinishGroupItem("/grouponNau/Group_queryWillFinishGroupItem.action"),
    queryComingGroupItem("/grouponNau/Group_queryComingGroupItem.action"),
    queryGroupItemInfo("/grouponNau/Group_queryGroupItemInfo.action"),
    insertGroupNewOrder("/grouponAu/Group_insertNewOrder.action"),
    updateOrderInfoState("/grouponNau/Group_updateOrderInfoState.action"),
    queryAllOrder("/grouponNau/Group_queryAllOrder.action"),
    queryAttributeInfo("/grouponNau/Group_queryAttributeInfo.action"),

    addShopComplaintRecord("/grouponAu/Shop_addShopComplaintRecord.action"),
    queryShopAndWaresInfoByShopId("/grouponAu/Shop_queryShopAndWaresInfoByShopId.action"),
    /**
     * Addresses the shopCommunicationAction path under /grouponAu/, not the hr/dating_setUpTwoChat
     * path held by setUpTwoChat. The two constants never resolve to the same address.
     */
    setUpTwoChatForGrounp("/grouponAu/shopCommunicationAction_setUpTwoChat.action"),
    queryPrivateMsgCurFiveRecordBeforeForGrounp("/grouponAu/shopCommunicationAction_queryPrivateMsgCurFiveRecordBefore.action"),
    queryPrivateMsgCurTenRecordForGrounp("/grouponAu/shopCommunicationAction_queryPrivateMsgCurTenRecord.action"),
    sendZlwChatMsgForGrounp("/grouponAu/shopCommunicationAction_sendZlwChatMsg.action"),
    sendZlwChatMsgForGrounpNew("/grouponAu/shopCommunicationAction_sendZlwChatMsgNew.action"),
    queryUserMsgCurrentRecordForGrounp("/grouponAu/shopCommunicationAction_queryUserMsgCurrentRecord.action"),
    updateGroupChatPrivateMsgStateForGrounp("/grouponAu/shopCommunicationAction_updateGroupChatPrivateMsgState.action"),
    updatePrivateChatMsgReadById("/grouponAu/shopCommunicationAction_updatePrivateChatMsgReadById.action"),
    deleteChartPrivateInfoForGrounp("/grouponAu/shopCommunicationAction_delZlwChatGroup.action"),
    queryAllShops("/grouponNau/Shop_queryAllShops.action"),
    queryShopInfoById("/grouponNau/Shop_queryShopInfoById.action"),
    queryWaresByShopId("/grouponNau/Shop_queryWaresByShopId.action"),
    queryWaresInfo("/grouponNau/Shop_queryWaresInfo.action"),
    queryShopWaresById("/grouponNau/Shop_queryShopWaresById.action"),
    queryAllCommets("/grouponNau/Shop_queryAllCommets.action"),
    queryShopsByType("/grouponNau/Shop_queryShopsByType.action"),
    insertShopNewOrder("grouponAu/Order_insertOrders.action"),
    queryShopsWithConditions("grouponNau/Shop_queryShopsWithConditions.action"),
    queryBusinessCircle("grouponNau/Shop_queryBusinessCircle.action"),
    queryShopCategory("grouponNau/Shop_queryShopCategory.action"),
    recievHtmlDoc("grouponNau/Shop_recievHtmlDoc.action"),
    /**
     * A .jsp page rather than an .action path. The constructor ignores the suffix, so it gets
     * exactly the same prefixes as the action entries.
     */
    showHtmlView("zlw/other/showHtmlView.jsp"),
    queryUserBuyInfos("/grouponAu/Order_queryUserBuyInfos.action"),
    queryShopHotAndNewestGoods("/grouponNau/Shop_queryShopHotAndNewestGoods.action"),
    queryShopComplaintRecById("/grouponNau/Shop_queryShopComplaintRecById.action"),
    replyContent("/grouponAu/Shop_replyContent.action"),
    queryAllCommentsByShopId("/grouponNau/Shop_queryAllCommentsByShopId.action"),
    queryCommentsByGoodsId("/grouponNau/Shop_queryCommentsByGoodsId.action"),
    queryGoodsByShopId("/grouponNau/Shop_queryGoodsByShopId.action"),
    queryFormModel("workflow/workFlow_queryFormModel.action"),
    startProcessByFormNo("workflow/workFlow_startProcessByFormNo.action"),
    queryOrderByUserOrderId("workflow/workFlow_queryOrderInfoByUserOrderId.action"),
    taskHurry("workflow/orderManger_taskHurry.action"),
    queryActiveOrderBySignUser("workflow/workFlow_queryActiveOrderBySignUser.action"),

    queryWatingOrderCountByUserNo("hr/overWork_queryWatingOrderCountByUserNo.action"),
    queryOverWorkOrderListByUserNo("hr/overWork_queryOverWorkOrderListByUserNo.action"),
    queryHaveCheckedHrSignTaskByUserNo("hr/overWork_queryHaveCheckedHrSignTaskByUserNo.action"),
    queryWatingHrSignTaskByUserNo("hr/overWork_queryWatingHrSignTaskByUserNo.action"),
    queryOverworkSignHisRecordListByEmpNo("hr/overWork_queryOverworkSignHisRecordListByEmpNo.action"),


    queryOrderBySignedUser("workflow/workFlow_queryOrderBySignedUser.action"),
    queryAffixById("workflow/queryAffixById.action"),
    queryOrderInfoById("workflow/workFlow_queryOrderInfoById.action"),
    completeTask("workflow/workFlow_completeTask.action"),
    signOWForm("hr/overWork_signOWForm.action"),
    hrUniSign("hr/overWork_uniSign.action"),
    queryActiveOrderCountBySignUser("workflow/workFlow_queryActiveOrderCountBySignUser.action"),
    queryOrderInfoByOrderNo("workflow/workFlow_queryOrderInfoByOrderNo.action"),
    updateEmpSignature("workflow/workFlow_updateEmpSignature.action"),
    getEmpSignature("workflow/workFlow_getEmpSignature.action"),

    insertCashgift("hr/cashgiftApply_insertCashgiftApply.action"),
    updateCashgift("hr/cashgiftApply_updateCashgift.action"),
    updateCashgiftApplyHState("hr/cashgiftApply_updateCashgiftApplyHState.action"),
    deleteCashgiftApplyByBId("hr/cashgiftApply_deleteCashgiftApplyByBId.action"),
    queryCashByLongevity("hr/cashgiftApply_queryCashByLongevity.action"),
    queryCashgiftApply("hr/cashgiftApply_queryCashgiftApply.action"),
    queryPrePerformanceByEmpNo("hr/cashgiftApply_queryPrePerformanceByEmpNo.action"),

    queryEmpUnionInfo("au/queryEmpUnionInfo.action"),
    queryMembers("au/queryUnionMembers.action"),

    queryBankBranchInfo("hr/DebitCardApply_queryBankBranchInfo.action"),
    queryDebitCards("hr/DebitCardApply_queryDebitCards.action"),
    queryOldCards("hr/DebitCardApply_queryOldCards.action"),
    queryBankInfo("hr/DebitCardApply_queryBankInfo.action"),

    insertDebitCard("hr/DebitCardApply_insertDebitCard.action"),
    updateDebitCard("hr/DebitCardApply_updateDebitCard.action"),
    updateDebitCardState("hr/DebitCardApply_updateDebitCardState.action"),
    deleteDebitCard("hr/DebitCardApply_deleteDebitCard.action"),

    queryCertificateApply("hr/certificateApply_queryCertificateApply.action"),
    insertCashgiftApply("hr/certificateApply_insertCashgiftApply.action"),
    updateCertificateApply("hr/certificateApply_updateCertificateApply.action"),
    updateCertificateApplyHState("hr/certificateApply_updateCertificateApplyHState.action"),
    deleteCertificateApplyByBId("hr/certificateApply_deleteCertificateApplyByBId.action"),

    queryNeedSign("hr/specialWomanApply_queryNeedSign.action"),
    queryRoomNeedSign("hr/specialWomanApply_queryRoomNeedSign.action"),
    querySpecialWomanApply("hr/specialWomanApply_querySpecialWomanApply.action"),
    insertWomanApply("hr/specialWomanApply_insertWomanApply.action"),
    updateWomanApply("hr/specialWomanApply_updateWomanApply.action"),
    updateWomanApplyHState("hr/specialWomanApply_updateWomanApplyHState.action"),
    deleteWomanApplyByBId("hr/specialWomanApply_deleteWomanApplyByBId.action"),

    queryAreas("hr/specialWomanApply_queryAreas.action"),
    queryWomenWorkClass("hr/specialWomanApply_queryWomenWorkClass.action"),
    isChecked("hr/LeaveApply_isChecked.action"),

    savePersonalApplys("hr/personalApply_savePersonalApplys.action"),
    savePersonalApplysForPhone("hr/personalApply_savePersonalApplysForPhone.action"),
    queryPersonalApplys("hr/personalApply_queryPersonalApplys.action"),
    insertInfoEditApply("hr/personalApply_insertInfoEditApply.action"),
    updateInfoEditApplyState("hr/personalApply_updateInfoEditApplyState.action"),
    updateInfoEditApplyStateById("hr/personalApply_updateInfoEditApplyStateById.action"),
    deletePersonalApply("hr/personalApply_deletePersonalApply.action"),
    getIsLastLoginTerminal("hr/personalApply_getIsLastLoginTerminal.action"),

    /**
     * The /hr_nau/ entries here carry a leading slash, whereas queryRegisterEmpsCount and
     * queryAffixnau use hr_nau/ without one. The resulting getValue strings therefore differ in
     * slash count for the same segment.
     */
    queryPersonalInfoByEmpNo("/hr_nau/queryPersonalInfo.action"),
    savePhoneWhenNoLogin("/hr_nau/savePhoneWhenNoLogin.action"),
    updateInfoEditApplyStateWhenNoLogin("/hr_nau/updateInfoEditApplyStateWhenNoLogin.action"),
    updateUserInfos("/au/updateUserInfos.action"),
    updateUserInfo("/au/updateUserInfo.action"),

    queryCardExcepts("hr/CardExceptApply_queryCardExcepts.action"),
    insertCardExcept("hr/CardExceptApply_insertCardExcept.action"),
    queryMenJin("hr/CardExceptApply_queryMenJin.action"),
    queryIdNoArea("hr/CardExceptApply_queryIdNoArea.action"),
    deleteCardExceptById("hr/CardExceptApply_deleteCardExceptById.action"),
    updateCardExcept("hr/CardExceptApply_updateCardExcept.action"),
    updateCardExceptStateById("hr/CardExceptApply_updateCardExceptStateById.action"),
    queryCardExceptCount("hr/CardExceptApply_queryCardExceptCount.action"),
    queryMenJinInfos("hr/CardExceptApply_queryMenJinInfos.action"),
    queryEmpAtteByRemk("hr/CardExceptApply_queryEmpAtteByRemk.action"),

    queryMovieInfoNew("hr/MoviesApply_queryMovieInfoNew.action"),
    insertUserMovieInfo("hr/MoviesApply_insertUserMovieInfo.action"),
    queryMovieRecord("hr/MoviesApply_queryMovieRecord.action"),
    deleteMovieRecordById("hr/MoviesApply_deleteMovieRecordById.action"),

    queryRestaurants("au/dish_queryRestaurants.action"),
    queryDishes("au/dish_queryDishes.action"),
    addPraise("au/dish_addPraise.action"),
    delPraise("au/dish_delPraise.action"),
    queryComplaints("au/complaint_queryComplaints.action"),
    submitComplaint("au/complaint_submitComplaint.action"),
    queryAnnounceForDish("nau/announcement_queryAnnounceForDish.action"),
    queryDishesByCondition("au/dish_queryDishesByCondition.action"),

    /**
     * Uses /hr_nau/ with a leading slash while the rest of the RequestSong block uses hr/. Both
     * the segment and the slash shape of this address differ from its neighbours'.
     */
    queryRequestSongs("/hr_nau/RequestSong_queryRequestSongs.action"),
    queryRequestSongsByEmp("hr/RequestSong_queryRequestSongsByEmp.action"),
    queryInfoByEmpNo("hr/RequestSong_queryInfoByEmpNo.action"),
    queryEmpInfo("hr/RequestSong_queryUserInfo.action"),
    submitRequestSong("hr/RequestSong_submitRequestSong.action"),
    voiceUpload("hr/voiceUpload.action"),
    queryShopWaresByShopId("nau/groupon_queryShopWaresByShopId.action"),
    queryVersion("login/queryAVersion.action"),
    validToken("au/validToken.action"),
    queryUserMessages("au/personalsetupservice_queryUserMessageAfterDateByUserNo.action"),
    changeUserEmail("au/changeEmail.action"),
    changeUserPass("au/changeUserPass.action"),
    updateMobilePhone("au/updateMobilePhone.action"),
    changeUserTel("au/changeTelphone.action"),
    queryPubMessages("nau/queryPubMessages.action"),
    queryAdvertByPosition("nau/welcomeService_queryAdvertByPosition.action"),
    queryAllFloatAdvert("nau/welcomeService_queryAllFloatAdvert.action"),
    addAdvertClick("nau/welcomeService_findAdvertForClick.action"),
    queryPdParameterValues("nau/queryPdParameterValues.action"),
    queryHoliday("au/employeeSearch_queryEmployeeHoliday.action"),
    /**
     * A bare page name with no segment. value is origin/cczj/xieyi.jsp, and getBaseValue is the
     * origin immediately followed by xieyi.jsp.
     */
    loadAgreement("xieyi.jsp"),
    validUserDevice("login/validUserDevice.action"),
    joinUnion("au/joinUnion.action"),
    /**
     * A directory-like path with slashes at both ends. getValue ends in /cczj//nw/, and
     * getBaseValue is origin/nw/.
     */
    queryConnectType("/nw/"),
    sendSmsCode("nau/querySmsCode.action"),
    confirmValidCode("nau/confirmValidCode.action"),
    autoLogin("nau/autoLogin.action"),
    queryDormitory("au/employeeSearch_queryEmpDormitories.action"),
    queryDisReport("au/employeeSearch_queryEmpDisReportPubs.action"),
    queryDisReportDetail("au/employeeSearch_queryEmpDisReportDetail.action"),
    queryEducationScore("au/employeeSearch_queryEducationScore.action"),
    queryCountInfo("au/employeeSearch_queryCountInfo.action"),
    queryInsurance("au/employeeSearch_queryInsurance.action"),
    queryExpressInfoForInit("au/employeeSearch_queryExpressInfoForInit.action"),
    queryExpressInfo("au/employeeSearch_queryExpressInfo.action"),
    queryExpressDetail("au/employeeSearch_queryExpressDetail.action"),

    updatePushTask("au/personalsetupservice_updatePushTask.action"),
    updateUserMessage("au/personalsetupservice_updateUserMessage.action"),
    updateUserMessageByNoticeType("au/personalsetupservice_updateUserMessageByNoticeType.action"),
    updatePubUserMessageReaded("au/personalsetupservice_updatePubUserMessageReaded.action"),
    readUserMessageByType("au/personalsetupservice_readUserMessageByType.action"),
    updateUserMessages("au/personalsetupservice_updateUserMessages.action"),
    updatePubUserMessageReadeds("au/personalsetupservice_updatePubUserMessageReadeds.action"),
    updateUserMessageByLink("au/personalsetupservice_updateUserMessageByLink.action"),
    queryUserMsgUnreadedNum("au/personalsetupservice_queryExistUserUnReadedMsg.action"),

    querySalaryInfoStartDate("au/employeeSearch_querySalaryInfoStartDate.action"),
    readUserMessages("au/personalsetupservice_readUserMessages.action"),

    queryPaperNoJoinWhenLogin("au/questionnaire_queryPaperNoJoinWhenLogin.action"),
    queryPaperJoinedWhenLogin("au/questionnaire_queryPaperJoinedWhenLogin.action"),
    queryPaperNoJoinWhenNoLogin("nau/questionnaire_queryPaperNoJoinWhenNoLogin.action"),
    queryPaperJoinedWhenNoLogin("nau/questionnaire_queryPaperJoinedWhenNoLogin.action"),
    queryTargetEmpProps("nau/questionnaire_queryTargetEmpProps.action"),
    /**
     * Same action as queryQuestionsByPaperNo1 below but under nau instead of au. The numeric
     * suffix is the only thing keeping the two constant names apart.
     */
    queryQuestionsByPaperNo("nau/questionnaire_queryQuestionsByPaperNo.action"),
    queryQuestionsByPaperNo1("au/questionnaire_queryQuestionsByPaperNo.action"),
    queryAnswersByUserNo("au/questionnaire_queryAnswersByUserNo.action"),
    queryAnswersByTerminalNo("nau/questionnaire_queryAnswersByTerminalNo.action"),
    saveAnswersByUserNo("au/questionnaire_saveAnswersByUserNo.action"),
    saveAnswersByTerminalNo("au/questionnaire_saveAnswersByTerminalNo.action"),
    queryReport("nau/questionnaire_queryReport.action"),
    /**
     * A complete address on a host other than the default one, so followSetting leaves it
     * unchanged. When the base URL still contains the default host, the http-to-https replace in
     * the constructor also rewrites the http: at the start of this embedded address inside value.
     * testValue, sslValue and getRealValue keep http:.
     */
    qssImageBaseUrl("http://10.65.3.40/cczj/resources/download/qss/"),

    queryVoteNoJoinWhenLogin("au/vote_queryPaperNoJoinWhenLogin.action"),
    queryVoteJoinedWhenLogin("au/vote_queryPaperJoinedWhenLogin.action"),
    queryVoteNoJoinWhenNoLogin("au/vote_queryPaperNoJoinWhenNoLogin.action"),
    queryVoteJoinedWhenNoLogin("au/vote_queryPaperJoinedWhenNoLogin.action"),
    queryVoteTargetEmpProps("au/vote_queryTargetEmpProps.action"),
    queryVoteQuestionsByPaperNo("au/vote_queryQuestionsByPaperNo.action"),
    queryVoteAnswersByUserNo("au/vote_queryAnswersByUserNo.action"),
    queryVoteAnswersByTerminalNo("au/vote_queryAnswersByTerminalNo.action"),
    saveVoteAnswersByUserNo("au/vote_saveAnswersByUserNo.action"),
    saveVoteAnswersByTerminalNo("au/vote_saveAnswersByTerminalNo.action"),
    queryVoteReport("au/vote_queryReport.action"),

    queryUserHealthByDeDate("au/employeeSearch_queryUserHealthByDeDate.action"),
    queryHealthCheckInfo("au/employeeSearch_queryUserHealth.action"),
    queryUserHealthDeType("au/employeeSearch_queryUserHealthDeType.action"),

    queryFirstCheckYear("au/employeeSearch_queryFirstCheckYear.action"),
    signAutographHealth("au/signAutographHealth.action"),

    queryContributeInfo("hr/Contribute_queryContributeInfo.action"),
    queryContributeNumByMonth("hr/Contribute_queryContributeNumByMonth.action"),
    queryContributeNumByYear("hr/Contribute_queryContributeNumByYear.action"),
    queryEmpContributeNum("hr/Contribute_queryEmpContributeNum.action"),
    queryContributeUserInfoById("hr/Contribute_queryContributeUserInfoById.action"),
    saveContributeUserInfo("hr/Contribute_saveContributeUserInfo.action"),
    submitContributeUserInfo("hr/Contribute_submitContributeUserInfo.action"),
    queryUserContributeRank("hr/Contribute_queryUserContributeRank.action"),
    queryLatestRecords("hr/Contribute_queryLatestRecords.action"),


    queryContributeSubject("hr/Contribute_queryContributeSubject.action"),
    queryContributeRecordByTypeNo("hr/Contribute_queryContributeRecordByTypeNo.action"),
    queryExcellentRecordByEmpNo("hr/Contribute_queryExcellentRecordByEmpNo.action"),
    queryUserPraiseNumById("hr/Contribute_queryUserPraiseNumById.action"),
    updateContPriseNum("hr/Contribute_updateContPriseNum.action"),
    insertPraiseMessage("hr/Contribute_insertPraiseMessage.action"),
    queryContMessage("hr/Contribute_queryContMessage.action"),
    saveContMessage("hr/Contribute_saveContMessage.action"),
    saveReplyMessage("hr/Contribute_saveReplyMessage.action"),
    updateScanNum("hr/Contribute_updateScanNum.action"),
    deleteContMessage("hr/Contribute_deleteContMessage.action"),
    queryContributeByCon("hr/Contribute_queryContributeByCon.action"),
    querySecondContMessage("hr/Contribute_querySecondContMessage.action"),
    queryContributeRecordByEmpNo("hr/Contribute_queryContributeRecordByEmpNo.action"),
    queryContributeByStatus("hr/Contribute_queryContributeByStatus.action"),
    delContributeInfo("hr/Contribute_delContributeInfo.action"),

    querySucApplyByEmp("party/succour_querySucApplyByEmp.action"),
    querySucApply("party/succour_querySucApplyByApplyNo.action"),
    deleteSucApplyByApplyId("party/succour_deleteSucApplyByApplyId.action"),
    queryLoginUserActor("party/succour_queryLoginUserActor.action"),
    queryPayHistory("party/partyPayment_queryPayHistory.action"),

    queryComplaint("party/partyComplaintRec_queryComplaints.action"),
    saveComplaint("party/partyComplaintRec_saveComplaint.action"),
    updateResultEvalById("party/partyComplaintRec_updateResultEvalById.action"),
    queryExcellentComplaints("party/partyComplaintRec_queryExcellentComplaints.action"),

    queryActivityList("party/activity_queryActivityList.action"),
    queryPaperHeadByDeptNo("party/activity_queryPaperHeadByDeptNo.action"),
    submitActivityApply("party/activity_submitActivityApply.action"),
    cancelEnter("party/activity_cancelEnter.action"),
    queryActivityRequestByActivityId("party/activity_queryActivityRequestByActivityId.action"),
    queryAllUnions("party/union_queryAllUnions.action"),
    queryUnionInfoById("party/union_queryUnionInfoById.action"),
    submitUnionApply("party/union_submitUnionApply.action"),

    queryRecordsByEmpNo("party/womanZone_queryRecordsByEmpNo.action"),
    queryAvailableRoomByAreaType("party/womanZone_queryAvailableRoomByAreaType.action"),
    queryAvailableRoom("party/womanZone_queryAvailableRoom.action"),
    queryAvailabelBedByRoomId("party/womanZone_queryAvailabelBedByRoomId.action"),
    saveBedApply("party/womanZone_saveBedApply.action"),
    deleteRoomApplyInfoById("party/womanZone_deleteRoomApplyInfoById.action"),
    updateRoomApplyStateInfoById("party/womanZone_updateRoomApplyStateInfoById.action"),
    queryRecentSpecialWomanApply("party/womanZone_queryRecentSpecialWomanApply.action"),

    queryUnionMenu("party/policyAnnounce_queryUnionMenu.action"),
    queryDocByMenuNo("party/policyAnnounce_queryDocByMenuNo.action"),
    queryLast3Recommends("party/library_queryLast3Recommends.action"),
    queryNew3Libers("party/library_queryNew3Libers.action"),
    queryBookCategory("party/library_queryBookCategory.action"),
    queryLibers("party/library_queryLibers.action"),
    queryBookByCon("party/library_queryBookByCon.action"),
    preloanBook("party/library_preloanBook.action"),
    cancelPreloan("party/library_cancelPreloan.action"),
    queryRecentLoanRec("party/library_queryRecentLoanRec.action"),
    queryLoanRecs("party/library_queryLoanRecs.action"),
    queryCurrentLoanRecs("party/library_queryCurrentLoanRecs.action"),
    queryPreloanRecs("party/library_queryPreloanRecs.action"),
    reLoan("party/library_reLoan.action"),
    queryHot3Ebooks("party/library_queryHot3Ebooks.action"),
    queryEbookCategory("party/library_queryEbookCategory.action"),
    queryEbooks("party/library_queryEbooks.action"),
    queryRecentReadEbook("party/library_queryRecentReadEbook.action"),
    queryReadEbooks("party/library_queryReadEbooks.action"),
    queryEbookByCon("party/library_queryEbookByCon.action"),
    queryAllMyBooksInfo("party/library_queryAllMyBooksInfo.action"),
    updateEbookReadRate("party/library_updateEbookReadRate.action"),
    updateEbookClickNum("party/library_updateEbookClickNum.action"),
    queryEbookDownloadPath("party/library_queryEbookDownloadPath.action"),
    saveEbookReadRate("party/library_saveEbookReadRate.action"),

    queryUserCouponList("grouponAu/coupon_queryUserCouponList.action"),
    queryShopCouponList("grouponAu/coupon_queryShopCouponList.action"),
    queryUserCouponListByState("grouponAu/coupon_queryUserCouponListByState.action"),
    saveUserCoupon("grouponAu/coupon_saveUserCoupon.action"),
    /**
     * Differs from queryShopCouponList in both segment (grouponNau rather than grouponAu) and
     * action prefix (no coupon_). The two constants address different paths.
     */
    queryShopCouponListNau("grouponNau/queryShopCouponList.action"),

    createWeichatPayOrder("alipay/weichatPay_createWeichatPayOrder.action"),
    createAlipayOrder("alipay/Order_createAlipayOrder.action"),
    createWapAlipayOrder("aliapy/Order_createWapAlipayOrder.action"),

    queryWaresCategory("grouponNau/waresCategory_queryWaresCategory.action"),
    queryShopWaresCategory("grouponNau/waresCategory_queryShopWaresCategory.action"),
    queryAllShopWaresSubCateInfo("grouponNau/waresCategory_queryAllShopWaresSubCateInfo.action"),
    queryGoodsWithConditions("grouponNau/Shop_queryGoodsWithConditions.action"),
    queryShopWaresSubCateInfo("grouponNau/waresCategory_queryShopWaresSubCateInfo.action"),
    queryOrderInfoForRefund("grouponAu/Order_queryOrdersByStatus.action"),
    updateOrderStateToRefund("grouponAu/Order_updateOrderInfoToRefund.action"),
    queryOrderNum("grouponAu/Order_queryOrdersNum.action"),
    insertPayBackApply("grouponAu/payBackApply_insertPayBackApply.action"),
    cancelPayBackApply("grouponAu/payBackApply_cancelPayBackApply.action"),
    updatePayBackApply("grouponAu/payBackApply_updatePayBackApply.action"),
    queryRefundOrders("grouponAu/Order_queryRefundOrders.action"),
    queryRefundOrderInfoById("grouponAu/payBackApply_queryRefundOrderInfoById.action"),
    queryDeliveryDay3List("grouponAu/delivery_queryDeliveryDay3List.action"),
    queryPickPlaceList("grouponAu/delivery_queryPickPlaceList.action"),
    queryDeliveryDayList("grouponAu/delivery_queryDeliveryDayList.action"),

    setUpTwoChat("hr/dating_setUpTwoChat.action"),
    queryPrivateMsgCurFiveRecordBefore("hr/dating_queryPrivateMsgCurFiveRecordBefore.action"),
    queryPrivateMsgCurTenRecord("hr/dating_queryPrivateMsgCurTenRecord.action"),
    sendPrivateChatMsg("hr/dating_sendPrivateChatMsg.action"),
    updateGroupChatPrivateMsgState("hr/dating_updateGroupChatPrivateMsgState.action"),
    queryTop5("hr/dating_queryTop5.action"),
    queryMemberByEmpNo("hr/dating_queryMemberByEmpNo.action"),
    secretInfoApply("hr/dating_secretInfoApply.action"),
    updateLikeNum("hr/dating_updateLikeNum.action"),

    queryDatingMembers("hr/dating_queryMembers.action"),
    insertMatchRec("hr/dating_insertMatchRec.action"),
    updateMatchApplyState("hr/dating_updateMatchApplyState.action"),
    updateSecretApplyState("hr/dating_updateSecretApplyState.action"),
    queryAdminRegionTwo("hr/DebitCardApply_queryAdminRegionTwo.action"),
    queryMemberByCon("hr/dating_queryMemberByCon.action"),
    queryMemberInfoByCon("hr/dating_queryMemberInfoByCon.action"),
    queryMatchList("hr/dating_queryMatchList.action"),
    querySecretApplyList("hr/dating_querySecretApplyList.action"),
    updateDatingMember("hr/dating_updateDatingMember.action"),
    insertInterestInfo("hr/dating_insertInterestInfo.action"),
    partCompany("hr/dating_partCompany.action"),

    /**
     * Shares the action name with queryColumnDesc but sits under the hr/dating_ segment rather
     * than hr/certificateApply_, so the two constants address different paths.
     */
    queryColumnDescDegress("hr/dating_queryColumnDesc.action"),
    queryFlowerMemberInfo("hr/dating_queryFlowerMemberInfo.action"),
    queryMemberListByCon("hr/dating_queryMemberListByCon.action"),
    querySpecialActivity("hr/dating_querySpecialActivity.action"),
    insertActivityMember("hr/dating_insertActivityMember.action"),

    insertInterestInfoForLookedMe("hr/dating_insertInterestInfoForLookedMe.action"),
    queryInterestList("hr/dating_queryInterestList.action"),

    queryMemberForLookedMe("hr/dating_queryMemberForLookedMe.action"),
    queryMemberForMeInterested("hr/dating_queryMemberForMeInterested.action"),
    queryMemberForInterestedMe("hr/dating_queryMemberForInterestedMe.action"),


    queryLastestInterestMemeber("hr/dating_queryLastestInterestMemeber.action"),
    queryLastest3PubInfo("hr/dating_queryLastest3PubInfo.action"),
    queryAllPubInfo("hr/dating_queryAllPubInfo.action"),
    queryConditionAnnounce("hr/dating_queryConditionAnnounce.action"),
    updateInterestInfoReaded("hr/dating_updateInterestInfoReaded.action"),
    queryWaitNum("hr/dating_queryWaitNum.action"),

    queryStrangeMsgList("hr/dating_queryStrangeMsgList.action"),
    queryInterestMsgList("hr/dating_queryInterestMsgList.action"),
    queryPublicMsg("hr/dating_queryPublicMsg.action"),
    updatePublicMsgReaded("hr/dating_updatePublicMsgReaded.action"),
    deletePublicMsg("hr/dating_deletePublicMsg.action"),
    updateChartMsgReaded("hr/dating_updateChartMsgReaded.action"),
    deleteChartPrivateInfo("hr/dating_deleteChartPrivateInfo.action"),
    queryPartMsgUnReadNum("hr/dating_queryPartMsgUnReadNum.action"),

    registerPromoterShop("groupmember/promoterShop_registerPromoterShop.action"),
    queryMyShop("groupmember/promoterShop_queryMyShop.action"),
    updatePromoterShopByBean("groupmember/promoterShop_updatePromoterShopByBean.action"),
    deletePromoterLogoImgs("hr/removeFileWithImgsUrl.action"),

    queryProCategorysForApp("groupmember/promoterShop_queryProCategorysForApp.action"),
    queryPromotedShopWaresByCate("groupmember/promoterShop_queryPromotedShopWaresByCate.action"),
    deletePromoterShopWare("groupmember/promoterShop_deletePromoterShopWare.action"),
    queryProOrderByStatus("groupmember/promoterShop_queryProOrderByStatus.action"),
    queryProOrderNum("groupmember/promoterShop_queryOrderNum.action"),
    queryProOrderByCon("groupmember/promoterShop_queryProOrderByCon.action"),
    queryOrderNumAndProfitForLastMonth("groupmember/promoterShop_queryOrderNumAndProfitForLastMonth.action"),
    queryOrderNumAndProfit("groupmember/promoterShop_queryOrderNumAndProfit.action"),

    queryOrderCountByDay("groupmember/promoterShop_queryOrderCountByDay.action"),
    addToMyShop("groupmember/promoterShop_addToMyShop.action"),
    queryUserBalance("groupmember/promoterShop_queryUserBalance.action"),

    queryUserBalanceHisByUserNo("groupmember/promoterShop_queryUserBalanceHisByUserNo.action"),
    insertShopingCart("grouponAu/userShopingCart_addBean.action"),
    queryCart("grouponAu/userShopingCart_queryByUserNo.action"),
    deleteShopingCart("grouponAu/userShopingCart_deleteById.action"),
    deleteShopingCarts("grouponAu/userShopingCart_deleteBatch.action"),
    updateShopingCartsBatch("grouponAu/userShopingCart_updateBatch.action"),
    updateShopingCartAttrGroupId("grouponAu/userShopingCart_updateShopingCartAttrGroupId.action"),
    updateOrdersStatus("grouponAu/Order_updateOrdersStatus.action"),
    queryUserBuyInfosForCart("grouponAu/Order_queryUserBuyInfosForCart.action"),
    queryDeliveryRegion("grouponAu/Order_queryDeliveryRegion.action"),

    queryTransferRecs("hr/insuTransfer_queryTransferRecs.action"),
    deleteTransferById("hr/insuTransfer_deleteTransferById.action"),
    saveTransfer("hr/insuTransfer_saveTransfer.action"),
    submitTransfer("hr/insuTransfer_submitTransfer.action"),

    queryReportRecs("hr/reimburseArchive_queryReportRecs.action"),
    queryCurrentSetlReportByType("hr/insuReimburse_queryCurrentSetlReportByType.action"),
    deleteReportById("hr/reimburseArchive_deleteReportById.action"),
    saveReport("hr/reimburseArchive_saveReport.action"),
    submitReport("hr/reimburseArchive_submitReport.action"),

    queryInsuReimburseOverSettle("hr/insuReimburse_queryOverSettleRecs.action"),
    queryInsuReimburse("hr/insuReimburse_querySettleRecs.action"),
    deleteInsuReimburse("hr/insuReimburse_deleteSettleById.action"),
    saveInsuReimburse("hr/insuReimburse_saveSettle.action"),
    submitInsuReimburse("hr/insuReimburse_submitSettle.action"),

    queryFundWithdraw("hr/fundApply_queryFundApplyRecs.action"),
    queryUserBankCardNo("hr/fundApply_queryUserBankCardNo.action"),
    deleteFundApply("hr/fundApply_deleteFundApplyById.action"),
    saveFundWithdraw("hr/fundApply_saveFundApply.action"),
    submitFundWithdraw("hr/fundApply_submitFundApply.action"),
    submitFundWithdrawSignName("hr/submitFundApplyForSign.action"),


    uploadFilesDefault("au_file/uploadFiles.action"),
    uploadFileDefault("au_file/uploadFile.action"),
    removeFileDefault("au_file/removeFile.action"),
    removeFileByGroupIdDefault("au_file/removeFileByGroupId.action"),
    removeAllFileByGroupNoDefault("au_file/removeAllFileByGroupNo.action"),
    queryAffixDemand("au_file/queryAffixDemand.action"),
    /**
     * Same path as baseLoad, so all its getters match baseLoad's strings.
     */
    loadImage("resources/download/"),

    downloadFileByPathAndWatermark("au_file/downloadFileByPathAndWatermark.action"),

    uploadImgs("hr/permissionImgUpload.action"),
    /**
     * Differs from uploadFilesDefault's au_file/uploadFiles.action in its leading segment only.
     * The same holds for the other nau and hr_nau twins in this group.
     */
    uploadImgsnau("nau/uploadFiles.action"),
    queryAffixnau("hr_nau/queryAffix.action"),
    queryAffix("hr/queryAffix.action"),
    removeFile("hr/deletePermissionImg.action"),
    removeFilenau("hr_nau/deletePermissionImg.action"),
    removeAllFile("hr/deletePermissionImgs.action"),
    removeAllFilenau("hr_nau/deletePermissionImgs.action"),

    imgUpload("au/personImgUpload.action"),

    uploadDatingMemberImgs("hr/uploadImgs.action"),
    queryDatingMemberImgs("hr/queryImgs.action"),
    deleteDatingMemberImgs("hr/deleteImg.action"),
    removeDatingAllFile("hr/deleteImgs.action"),
    /**
     * Same path as uploadFileDefault, and removeLogo below matches removeFileDefault. Each pair
     * gives equal addresses from every getter.
     */
    uploadLogo("au_file/uploadFile.action"),
    removeLogo("au_file/removeFile.action"),

    uploadShopImgs("fjAffix/uploadImgs.action"),
    queryShopImgs("fjAffix/queryAffix.action"),
    removeShopImgs("fjAffix/deleteImg.action"),

    /**
     * A static .html page under the context. Like the .jsp entries, it gets the same prefixes as
     * the action paths, so value is origin/cczj/ followed by this page path.
     */
    jobRecruit("jcsc/ccf/pubnotice/html/jobRecruitment.html"),
    saveRecruitInfo("hr/job_saveRecruitInfo.action"),
    queryIsApply("hr/job_queryIsApply.action"),
    delJobExperienceInfo("hr/job_delJobExperienceInfo.action"),
    delSkillTrainingInfo("hr/job_delSkillTrainingInfo.action"),

    delJobRecruit("hr/job_delJobRecruit.action"),
    queryMyRecruits("hr/job_queryMyRecruits.action"),

    jobRecommend("jcsc/ccf/pubnotice/html/jobRecommend.html"),
    queryRecommendJobList("hr/job_queryRecommendJobList.action"),
    queryLastPersonalInfoApply("hr/degree_queryLastPersonalInfoApply.action"),
    queryVerifyStatusByEmpNo("hr/degree_queryVerifyStatusByEmpNo.action"),
    saveRecommendInfo("hr/job_saveRecommendInfo.action"),
    submitRecommendInfo("hr/job_submitRecommendInfo.action"),
    delJobRecommend("hr/job_delJobRecommend.action"),
    queryMyRecommends("hr/job_queryMyRecommends.action"),
    isRightQRCode("hr/empManualSign_isRightQRCode.action"),
    queryEmpManualSignAbn("hr/empManualSign_queryEmpManualSignAbn.action"),


    queryDeliveryAddressInfoTree("grouponAu/userAddress_queryDeliveryAddressInfoTree.action"),
    queryAdminRegion("grouponAu/userAddress_queryAdminRegion.action"),
    queryStreetWithCode("grouponAu/userAddress_queryStreetWithCode.action"),
    queryAddressByUserNo("grouponAu/userAddress_queryByUserNo.action"),

    insertAddress("grouponAu/userAddress_saveAddress.action"),
    delAddress("grouponAu/userAddress_delAddress.action"),
    modifyDefaultAddress("grouponAu/userAddress_modifyToDefault.action"),
    queryDefaultAddress("grouponAu/userAddress_queryDefaultAddress.action"),
    queryMainCategorys("grouponNau/waresCategory_queryMainCategorys.action"),

    queryHalls("grouponNau/hall_queryHalls.action"),
    queryRecommendShops("grouponNau/hall_queryRecommendShops.action"),

    queryAllWelcomeMenus("au/queryAllWelcomeMenus.action"),
    updateWelcomeUserMenus("au/updateWelcomeUserMenus.action"),
    queryWelcomeUserMenus("au/queryWelcomeUserMenus.action"),
    queryAllTransactMenus("au/queryAllTransactMenus.action"),
    queryCczjUserHandSecret("au/queryCczjUserHandSecret.action"),

    saveCczjUserHandSecret("au/saveCczjUserHandSecret.action"),

    queryRoadConditionUrl("au/queryRoadConditionUrl.action"),

    querySignNoticeFilterByUserNoAndNoticeWay("au/personalsetupservice_querySignNoticeFilterByUserNoAndNoticeWay.action"),

    saveSignNotice("au/personalsetupservice_saveSignNotice.action"),

    queryEmpAllCertsInfo("hr/empCertBankApply_queryEmpAllCertsInfo.action"),

    createNewAffixGroupNo("hr/empCertBankApply_createNewAffixGroupNo.action"),
    /**
     * The semicolon closes the constant list. A new endpoint goes above it as name(path), and the
     * constructor derives every getter's value for it automatically.
     */
    ;

    /**
     * Origin + /cczj/. It prefixes value directly and, through the download fields and
     * baseImageUrl, the download and image addresses.
     */
    private final String baseUrl;
    /**
     * Built exactly like baseUrl, so testValue and value differ only when the https rewrite in the
     * constructor changes value.
     */
    private final String baseTestUrl;
    /**
     * The origin with no context and no trailing slash. baseValue joins it to the path directly,
     * with no separator.
     */
    private final String baseFileUrl;
    /**
     * Same text as baseUrl. sslValue gets no https rewrite of its own, so it carries whatever
     * scheme the origin has.
     */
    private final String baseSslUrl;
    /**
     * Picks the update download folder in the constructor. It starts as A and nothing in this enum
     * reassigns it, so only the release branch ever runs.
     */
    private String versionFlag = "A";
    /**
     * Starts empty so the constructor's concat calls can build on it.
     */
    private String updateDownloadUrl = "";
    /**
     * Holds first the download folder under baseUrl, then that folder with the path appended. The
     * B and C update branches read it only after the path has been added.
     */
    private String baseTestDownloadUrl;
    /**
     * Initialised to the bare download folder and then extended with the path. getBaseDownloadUrl
     * therefore never returns the folder alone, except for base("").
     */
    private String baseDownloadUrl;
    /**
     * The download folder without any path. It is read only when building updateDownloadUrl, which
     * makes that address identical across all constants under flag A.
     */
    private String baseAppDownloadUrl;
    private String baseAddress = "hrportal.example";
    /**
     * Main address returned by getValue. Unlike the sibling fields, it may have its http:
     * occurrences turned into https:, depending on the base URL check in the constructor.
     */
    private final String value;
    private final String testValue;
    private final String sslValue;
    private final String baseValue;
    /**
     * The trimmed path after followSetting, with no prefix. Every other value field is one of the
     * prefixes concatenated with it.
     */
    private final String realValue;
    /**
     * Default host name + /cczj/, with no scheme and unaffected by the backend setting.
     */
    private final String baseShareUrl;
    private final String baseShareValue;
    /**
     * Same string as baseUrl, so getImageValue and getValue differ only by the https rewrite.
     */
    private final String baseImageUrl;
    private final String baseImageValue;

    /**
     * A complete address on the app's own host (as the string resources give them) with that host replaced by the
     * address setting ccifamily.backend; each constant's addresses are built through it too. Without the setting
     * the address stays as it is.
     */
    public static String followSetting(String address) {
        // String.replace swaps every occurrence, not only a leading one, and the property is read
        // on each call. Direct callers therefore see a setting changed at runtime, while the
        // constants keep what they computed at class initialisation. A trailing slash in the
        // setting is kept, giving two slashes before /cczj/ in the constructor's prefixes. A null
        // address throws NullPointerException from replace.
        return address.replace("https://hrportal.example", System.getProperty("ccifamily.backend", "https://hrportal.example"));
    }

    /**
     * Runs once per constant during class initialisation. It computes every address field from
     * path, and since the enum has no setters, these fields never change afterwards.
     */
    Urls(String path) {
        // Instance field initialisers run before the constructor body, so baseAddress, versionFlag
        // and updateDownloadUrl already hold their declared values here. baseAddress is an
        // instance field because an enum constructor may only read static fields that are
        // compile-time constants.
        // The setting ccifamily.backend (e.g. http://127.0.0.1:8089) points the app at another server.
        String origin = followSetting("https://" + baseAddress);
        // These four StringBuilder results are separate objects with the same text. baseUrl,
        // baseTestUrl and baseSslUrl are origin + /cczj/, while baseFileUrl is the origin alone.
        baseUrl = new StringBuilder(origin).append("/cczj/").toString();
        baseTestUrl = new StringBuilder(origin).append("/cczj/").toString();
        baseFileUrl = new StringBuilder(origin).toString();
        baseSslUrl = new StringBuilder(origin).append("/cczj/").toString();
        // Built from baseAddress rather than origin, so it stays on the default host with no
        // scheme even when ccifamily.backend points elsewhere.
        baseShareUrl = new StringBuilder().append(baseAddress).append("/cczj/").toString();
        // All three download fields start identical. Only baseDownloadUrl and baseTestDownloadUrl
        // are extended with the path further down.
        baseTestDownloadUrl = baseUrl + "resources/download/";
        baseDownloadUrl = baseUrl + "resources/download/";
        baseAppDownloadUrl = baseUrl + "resources/download/";

        baseImageUrl = baseUrl;
        // A null path becomes empty and surrounding whitespace is dropped. Every derived value
        // below is built from this trimmed form, not from the raw argument.
        // A complete address on the app's own host (wwwbaseLoad, imagePath) follows the setting too.
        realValue = path == null ? "" : followSetting(path.trim());
        if (baseUrl.indexOf("hrportal.example") > 0) {
            // replace acts on the whole joined string, so an http: inside an embedded complete
            // address, as in qssImageBaseUrl, is rewritten too.
            value = baseUrl.concat(realValue).replace("http:", "https:");
        } else {
            value = baseUrl.concat(realValue);
            // Only this branch logs, once per constant during class initialisation, with the
            // trimmed path as the message. A backend on another host therefore produces one info
            // line for every constant.
            Log.i("url-33--1", realValue);
        }
        // Each of these joins a prefix and the trimmed path with no separator added. For logout,
        // testValue and sslValue are origin/cczj/au/logout.action.
        testValue = baseTestUrl.concat(realValue);
        sslValue = baseSslUrl.concat(realValue);
        // No /cczj/ context here. For logout, baseValue is the origin immediately followed by
        // au/logout.action, and for a slash-led path like /nw/ it is origin/nw/.
        baseValue = baseFileUrl.concat(realValue);
        baseImageValue = baseImageUrl.concat(realValue);
        // Extends the field in place, so from here on it no longer holds the bare folder. For
        // logout it reads origin/cczj/resources/download/au/logout.action.
        baseDownloadUrl = baseDownloadUrl.concat(realValue);
        baseTestDownloadUrl = baseTestDownloadUrl.concat(realValue);
        // Share addresses lack a scheme. For logout, baseShareValue is the default host name +
        // /cczj/au/logout.action, whatever ccifamily.backend says.
        baseShareValue = baseShareUrl.concat(realValue);

        // Runs after the download fields are extended. Branch A uses baseAppDownloadUrl, which
        // still lacks the path, so every constant gets
        // origin/cczj/resources/download/jcsc/ccf/app/release/. B and C would use
        // baseTestDownloadUrl, which already ends with this constant's path.
        if(versionFlag.equals("A"))
            updateDownloadUrl = updateDownloadUrl.concat(baseAppDownloadUrl).concat("jcsc/ccf/app/release/");
        else if(versionFlag.equals("B"))
            updateDownloadUrl = updateDownloadUrl.concat(baseTestDownloadUrl).concat("jcsc/ccf/app/alpha/");
        else if(versionFlag.equals("C"))
            updateDownloadUrl = updateDownloadUrl.concat(baseTestDownloadUrl).concat("jcsc/ccf/app/beta/");
    }

    /**
     * Returns the download folder joined with this constant's path, not the bare folder, because
     * the constructor extends the field before finishing.
     */
    public String getBaseDownloadUrl() {
        return this.baseDownloadUrl;
    }

    /**
     * No scheme and no backend override, unlike the other address getters.
     */
    public String getBaseShareValue() {
        return baseShareValue;
    }

    /**
     * Same text as getBaseDownloadUrl, since both fields are built from baseUrl and the same path.
     */
    public String getBaseTestDownloadUrl() {
        return baseTestDownloadUrl;
    }

    /**
     * Origin followed directly by the path, with no /cczj/ context and no slash inserted between
     * them.
     */
    public String getBaseValue() {
        return baseValue;
    }

    /**
     * Same as getValue when the https rewrite did not apply, since both start from baseUrl.
     */
    public String getImageValue() {
        return baseImageValue;
    }

    /**
     * The only getter without a prefix. For constants that hold a complete address, this is the
     * address as followSetting left it.
     */
    public String getRealValue() {
        return realValue;
    }

    /**
     * Carries the origin's scheme as configured, and unlike value it is never rewritten to https.
     */
    public String getSslValue() {
        return sslValue;
    }

    /**
     * The trimmed path prefixed by origin/cczj/, equal to getValue whenever the rewrite left value
     * unchanged.
     */
    public String getTestValue() {
        return testValue;
    }

    /**
     * The same string on every constant under flag A, because it never includes the constant's
     * path.
     */
    public String getUpdateDownloadUrl() {
        return updateDownloadUrl;
    }

    /**
     * origin/cczj/ plus the trimmed path, possibly with http: turned into https: as decided in the
     * constructor.
     */
    public String getValue() {
        return value;
    }

    /**
     * Always returns A, given the declared initialiser and the absence of any assignment elsewhere
     * in the enum.
     */
    public String getVersionFlag() {
        return versionFlag;
    }
}
