/*
 * Checks the recruit form step by step on click and stops at the first problem, showing a
 * snackbar. It runs formValidator.validate first. It then checks every skill-training entry,
 * requires at least one complete job-experience entry and checks the image adapter. saveForm is
 * called only if all of these pass and submitted is false.
 */
package com.valnovo.ccifamily.activity;

import android.view.View;

import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.google.android.material.snackbar.Snackbar;

import app.common.UiHelper;

class InnerRecruitSubmitClickListener implements View.OnClickListener {
    final InnerRecruitDetailActivity activity;

    InnerRecruitSubmitClickListener(InnerRecruitDetailActivity innerRecruitDetailActivity) {
        this.activity = innerRecruitDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.formValidator.validate();
        // Skill-training entries are optional; an empty list passes straight to the job-experience
        // check.
        if (activity.skillTrainingList.size() > 0) {
            for (int i = 0; i < activity.skillTrainingList.size(); i++) {
                // An entry counts as complete only when both dates are set and trainingDept and
                // trainingContent are non-null and non-empty.
                if(activity.skillTrainingList.get(i).getStartDate() != null
                        && activity.skillTrainingList.get(i).getEndDate() != null
                        && activity.skillTrainingList.get(i).getTrainingDept() != null && !activity.skillTrainingList.get(i).getTrainingDept().equals("")
                        && activity.skillTrainingList.get(i).getTrainingContent() != null && !activity.skillTrainingList.get(i).getTrainingContent().equals("")){
                    continue;
                }else{
                    if(i==0){
                        // Positions are reported 1-based: the entry at index 0 is shown as number
                        // 1, index 2 as number 3.
                        Snackbar.make(v, UiHelper.newBuilderFromString("第").append(i+1).append("笔技能培训未填完整").toString(), Snackbar.LENGTH_SHORT).show();
                    }else {
                        Snackbar.make(v, UiHelper.newBuilderFromString("第").append(i+1).append("笔技能培训未填完整").toString(), Snackbar.LENGTH_SHORT).show();
                    }
                    // Returning here stops at the first incomplete entry, so later entries are not
                    // reported and nothing is saved.
                    return;
                }
            }
        }
        if(activity.jobExperienceList.size() > 0){
            for(int i=0; i<activity.jobExperienceList.size(); i++){
                // A job-experience entry needs both dates plus non-empty company, jobContent,
                // jobAchievement and jobName; any blank string fails it.
                if(activity.jobExperienceList.get(i).getStartDate() != null
                        && activity.jobExperienceList.get(i).getEndDate() !=null
                        && activity.jobExperienceList.get(i).getCompany() != null && !activity.jobExperienceList.get(i).getCompany().equals("")
                        && activity.jobExperienceList.get(i).getJobContent() != null && !activity.jobExperienceList.get(i).getJobContent().equals("")
                        && activity.jobExperienceList.get(i).getJobAchievement() != null && !activity.jobExperienceList.get(i).getJobAchievement().equals("")
                        && activity.jobExperienceList.get(i).getJobName() != null && !activity.jobExperienceList.get(i).getJobName().equals("")){
                    continue;
                } else {
                    Snackbar.make(v, UiHelper.newBuilderFromString("第").append(i+1).append("笔工作经验未填完整").toString(), Snackbar.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            // Unlike skill training, an empty job-experience list blocks submission.
            Snackbar.make(v,"至少需填写一段工作经验",Snackbar.LENGTH_SHORT).show();
            return;
        }
        // An isValid result of true blocks submission with the at-least-one-image message.
        if(((FileAdapter)activity.mUploadImage.getAdapter()).isValid()){
            Snackbar.make(v,"至少上传一张图片",Snackbar.LENGTH_SHORT).show();
            return;
        }
        // While submitted is true, a click that passes every check calls nothing.
        if (!activity.submitted){
            activity.saveForm();
        }
    }
}
