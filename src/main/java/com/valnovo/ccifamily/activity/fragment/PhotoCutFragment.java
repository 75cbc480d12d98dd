/*
 * Shows the image at a file path passed in the arguments. Its size is read first, and a sample
 * size is chosen so it decodes near screen size. The decoded bitmap is then copied onto a new
 * ARGB_8888 bitmap that the ImageView displays, and the cancel button closes the host activity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.util.CommonUtil;

/*
 * *
 * 照片剪切
 * */
public class PhotoCutFragment extends BaseFragment {

	public static final int NO_RESULT = 0;
	/** The kind of cut PhotoCutActivity asks for; this screen has one. */
	public static final int CUT_TYPE = 1;
	private String photoPath;

	private View cancelButton;
	private View okButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.photoPath = getArguments().getString("com.valnovo.fujinfamily.activity.PhotoCutFragment.photo_path");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_photo_cut, container, false);

		ImageView imgView = (ImageView) view.findViewById(R.id.imgview);

        this.cancelButton = view.findViewById(R.id.cancelBtn);
        this.okButton = view.findViewById(R.id.okBtn);

		Activity activity = getActivity();
		String imgUrl = this.photoPath;

		int[] dis = CommonUtil.getScreenSize(activity);
		float screenWidth = dis[0];
		float screenHeight = dis[1];

		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating any pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgUrl, options);

		float imgWidth = options.outWidth;
		float imgHeight = options.outHeight;
		int calSize = 1;
		// The ratio uses the image's shorter side. For example, a 3000x4000 image on a 1080x1920
		// screen gives round(3000/1080) = 3, which the decoder rounds down to the power of two 2.
		// A 1200x500 image gives round(500/1920) = 0, which BitmapFactory treats as 1.
		if (imgHeight > screenHeight || imgWidth > screenWidth) {
			if (imgWidth > imgHeight) {
				calSize = Math.round(imgHeight / screenHeight);
			} else {
				calSize = Math.round(imgWidth / screenWidth);
			}
		}

		// A fresh Options object drops inJustDecodeBounds, which would otherwise make the second
		// decode return no bitmap.
		options = new BitmapFactory.Options();
		options.inSampleSize = calSize;

		Bitmap src_bmp = BitmapFactory.decodeFile(imgUrl, options);
		BitmapDrawable bmpDraw = new BitmapDrawable(
				activity.getResources(), src_bmp);
		Bitmap bmp = bmpDraw.getBitmap();

		// Copies the decoded image onto a new ARGB_8888 bitmap of the same size, drawn at the
		// origin.
		Bitmap result = Bitmap.createBitmap(bmp.getWidth(),
				bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		canvas.drawBitmap(bmp, 0, 0, paint);
		imgView.setImageBitmap(result);


		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		return view;
	}

}
