/*
 * Shows one contribution theme taken from the fragment arguments: its description, type label,
 * start and end dates as yyyy-MM-dd, and attached images in an ImageFlow. contributeInfo is set in
 * initData and read in initListeners, so initData must run first. Tapping the contribute button
 * checks the end date. It then opens IwantContributeActivity directly for types A and B, or
 * through a text-or-image choice dialog for type C. When that activity returns RESULT_OK for
 * request 1, the fragment opens ContributeMineActivity and finishes its host activity.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.UiHelper;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.FileInfo;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.activity.ContributeMineActivity;
import com.valnovo.ccifamily.main.employeService.activity.IwantContributeActivity;
import com.valnovo.ccifamily.main.employeService.bean.ContributeInfo;
import com.valnovo.ccifamily.view.ImageFlow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContributeThemeFragment extends BaseToolbarFragment {

    @BindView(R.id.contribute_Desc)
    TextView mContriDesc;
    @BindView(R.id.contribute_type)
    TextView mContriType;
    @BindView(R.id.contribute_start_date)
    TextView mContriStartDate;
    @BindView(R.id.contribute_end_date)
    TextView mContriEndDate;
    @BindView(R.id.themeimg)
    ImageFlow mContributeImgs;

    /**
     * Created on the first type-C click and reused on later clicks.
     */
    private AlertDialog chooseDialog;
    /**
     * Null until initData runs; initListeners, onClick and openContributeActivity all dereference
     * it.
     */
    public ContributeInfo contributeInfo;

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Expects arguments holding this key; if the key is absent, contributeInfo stays null and
        // initListeners fails when it reads the theme.
        contributeInfo = arguments.getParcelable("ContributeThemeFragment.subjectInfo");
    }

    @Override
    protected void initListeners() {
        // Views are bound here, so the bound fields are null until this line runs.
        ButterKnife.bind(this,getContentView());

        String subjectDesc = contributeInfo.getSubjectDesc();
        Date startDate = contributeInfo.getStartDate();
        Date endDate = contributeInfo.getEndDate();
        String contributeType = contributeInfo.getContributeType();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Null fields are shown as empty text rather than the word null.
        mContriDesc.setText(subjectDesc != null ? subjectDesc : "");

        if (contributeType != null) {
            // Codes map to labels: A is text, B is image, C is text or image. Any other code is
            // shown as it stands.
            switch (contributeType) {
                case "A":
                    mContriType.setText("文字类");
                    break;
                case "B":
                    mContriType.setText("图片类");
                    break;
                case "C":
                    mContriType.setText("文字或图片类");
                    break;
                default:
                    mContriType.setText(contributeType);
                    break;
            }
        }
        else
            mContriType.setText("");

        // Both dates use the same pattern, so a start date in March of a year displays as that
        // year, then -03-, then the day.
        mContriStartDate.setText(startDate != null ? dateFormat.format(startDate) : "");
        mContriEndDate.setText(endDate != null ? dateFormat.format(endDate) : "");
        mContributeImgs.isShowTitleBar(false);

        try {
            // The image strip is hidden when the theme has no file list or an empty one.
            if (contributeInfo.getFileInfoList() != null && contributeInfo.getFileInfoList().size() > 0) {
                if(buildImageItems(contributeInfo.getFileInfoList()).size() > 0)
                    mContributeImgs.setImages(buildImageItems(contributeInfo.getFileInfoList()));
                else
                    mContributeImgs.setVisibility(View.GONE);
            } else {
                mContributeImgs.setVisibility(View.GONE);
            }
        }
        catch(Exception e)
        {
            // Any exception while building or setting the images is reported through
            // MainActivity.instance rather than this fragment's activity, and the strip is left as
            // it was.
            Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.es_contribute_theme_activity,container,false);
    }

    /**
     * Produces one item per FileInfo in list order. A null entry gets the placeholder drawable
     * instead of a URL. The URL is the image base, then resources/download/, then filePath, then a
     * slash and fileName. For example, path a/b and name x.jpg give the base followed by
     * resources/download/a/b/x.jpg.
     */
    public List<ImageFlow.ImageFlowItem> buildImageItems(List<FileInfo> fileInfos){
        List<ImageFlow.ImageFlowItem> items = new ArrayList<>();
        ImageFlow.ImageFlowItem item;
        String filePath = null;

        for (FileInfo item1 : fileInfos) {
            item = new ImageFlow.ImageFlowItem();
            if (item1 != null) {
                filePath = item1.getFilePath();
                item.setUri(Uri.parse(Urls.base.getImageValue().concat("resources/download/").concat(filePath).concat(UiHelper.newBuilderFromString("/").append(item1.getFileName()).toString())));
                item.setTitle(item1.getFileName());
                item.setPath(item1.getFilePath());
            } else
                item.setResourceId(R.drawable.emptyimage_m);

            items.add(item);
        }
        return items;
    }

    @OnClick(R.id.contribute_theme_tougao_btn)
    void onClick(View view){
        // Compared in milliseconds against the device clock. A theme without an end date never
        // closes, and a click at exactly the end time is still allowed.
        long currentTimestamp = new Date().getTime();
        Date endDate = contributeInfo.getEndDate();
        if(endDate != null && currentTimestamp > endDate.getTime()){
            Toast.makeText(getActivity(), "此主题投稿已截止", Toast.LENGTH_SHORT).show();
            return;
        }
        String contributeType = contributeInfo.getContributeType();
        // Without a type nothing happens, and unknown types fall through to the default branch,
        // which also does nothing.
        if (contributeType == null)
            return;
        switch (contributeType) {
            case "C":
                // Built once with the two labels and ThemeChoiceListener, which receives this
                // fragment.
                if(chooseDialog == null){
                    String[] items = {"文字类", "图片类"};
                    chooseDialog = new AlertDialog.Builder(getContext()).setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,items),new ThemeChoiceListener(this)).create();
                }
                chooseDialog.show();
                break;
            case "B":
                // Types A and B skip the dialog and pass their own code straight to the contribute
                // screen.
                openContributeActivity(contributeType);
                break;
            case "A":
                openContributeActivity(contributeType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or other non-OK results are ignored.
        if(resultCode != Activity.RESULT_OK)
            return;
        // Request code 1 matches the one used in openContributeActivity.
        if(requestCode == 1){
            Intent intent = new Intent(getActivity(),ContributeMineActivity.class);
            startActivity(intent);
            getActivity().finish();
        }

    }

    /**
     * Passes the theme type and theme id under these extra keys, and starts the activity for a
     * result so that onActivityResult sees request code 1.
     */
    final void openContributeActivity(String type){
        Intent intent = new Intent(getActivity(),IwantContributeActivity.class);
        intent.putExtra("com.valnovo.ccifamily.activity.fragment.IWantContributeFragment.types", type);
        intent.putExtra("com.valnovo.ccifamily.activity.fragment.IWantContributeFragment.contributeId", contributeInfo.getContributeInfoId());
        startActivityForResult(intent, 1);
    }
}
