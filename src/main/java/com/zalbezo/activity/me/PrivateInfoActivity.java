/*
 * Shows and edits the signed-in user's profile. onCreate reads the stored record for the inherited
 * username from an InfoDao, fills each text row (a placeholder stands in for blanks) and turns a
 * city code into names through a local area database. Tapping a row either opens a dialog (avatar
 * source, sex) or starts an edit screen with a request code; onActivityResult matches that code,
 * updates the row and writes the field back to the store. Any OK result sets infoChanged and a
 * finished crop sets avatarChanged. Leaving by the title button or hardware back starts the
 * send-data service when infoChanged is set and returns RESULT_OK with the matching extras.
 */
package com.zalbezo.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.zenritec.InfoDao;
import com.cn.velnerex.AreaDbHelper;
import com.cn.welrolor.TextItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalbezo.activity.PublicActivity;

import java.io.File;
import java.util.Map;

/**
 * 设置-个人信息
 * 
 */
public class PrivateInfoActivity extends PublicActivity implements
		View.OnClickListener {

	private TextView nicknameView;
	private TextView signatureView;

	TextView sexView;
	private TextView cityView;
	private TextView mobileView;
	private TextView telephoneView;
	private TextView companyView;
	private TextView addressView;

	private ImageView avatarView;

	/**
	 * Static, and only read in this class: when the camera returns with request code 2 the photo
	 * is looked up under this name in screenshotDir, so it has to hold the capture's file name
	 * before that result arrives.
	 */
	static String photoName = "";

	Dialog dialog;

	private Map userInfo;

	private DisplayImageOptions avatarOptions;

	private TableRow avatarRow;
	private TableRow usernameRow;
	private TableRow signatureRow;
	private TableRow sexRow;
	private TableRow cityRow;
	private TableRow mobileRow;
	private TableRow telephoneRow;
	private TableRow companyRow;
	private TableRow addressRow;

	// 头像路径
	private File sdCardDir = Environment.getExternalStorageDirectory();
	/**
	 * Camera photos live in a folder tree on external storage: screenshotDir is "screenshots"
	 * inside appDir, which sits under the storage root.
	 */
	private File appDir = new File(sdCardDir, "caijiabao");
	File screenshotDir = new File(appDir, "screenshots");

	/**
	 * Built during field initialisation with this activity and the "info" table name, before
	 * onCreate runs; getInfo and updateInfoField are keyed by the inherited username.
	 */
	InfoDao userInfoStore = new InfoDao(this, "info");

	/**
	 * Both are reassigned on every loadAreaName call, and that method closes them again before it
	 * returns.
	 */
	private AreaDbHelper areaDbHelper;
	private SQLiteDatabase database;

	/**
	 * Set after any OK child result; when true, leaving the screen starts the send-data service
	 * and returns the shown nickname.
	 */
	Boolean infoChanged = false;
	/**
	 * Set only after a finished crop (request code 8); when true, the returned intent carries
	 * "change" = true.
	 */
	private Boolean avatarChanged = false;

	/**
	 * Shared singleton loader, used for the avatar in onResume and again after a crop.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/*
	 * 根据code，加载城市/地区
	 */
	private String loadAreaName(String code) {
		// The area database is opened afresh for each lookup and is not kept between calls.
		areaDbHelper = new AreaDbHelper(this);
		areaDbHelper.openDatabase();
		database = areaDbHelper.getDatabase();
		TextItem provinceInfo = new TextItem();
		TextItem areaInfo = new TextItem();
		String sql = "select * from area where code_id = ?";
		// First query uses the full code. If several rows match, the loop leaves the last row's
		// name and code in areaInfo.
		Cursor cursor = database.rawQuery(sql, new String[] { code });
		try {
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String id = cursor.getString(cursor.getColumnIndex("code_id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					Log.w("name", name);

					areaInfo.setText(name);
					areaInfo.setSubtitle(id);
					cursor.moveToNext();
				}
			}
			cursor.close();
			// Second query uses the first six characters as the province code, e.g. "12345678"
			// looks up "123456". A code shorter than six characters throws
			// StringIndexOutOfBoundsException here, which the catch below swallows, leaving
			// provinceInfo unfilled.
			cursor = database.rawQuery(sql, new String[] { code.substring(0, 6) });
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String id = cursor.getString(cursor.getColumnIndex("code_id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					Log.w("name", name);

					provinceInfo.setText(name);
					provinceInfo.setSubtitle(id);
					cursor.moveToNext();
				}
			}
			cursor.close();
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try, so the helper is released even when a query throws.
		areaDbHelper.closeDatabase();
		// When provinceInfo's text is not null the result is that name, one space and the area
		// name; otherwise only the area text comes back.
		if (provinceInfo.getText() == null)
			return areaInfo.getText();
		else
			return provinceInfo.getText() + " " + areaInfo.getText();
	}

	/**
	 * Request codes come from onClick and the crop step: 1 album, 2 camera, 3 nickname, 4 city, 5
	 * mobile, 6 telephone, 7 company, 8 crop done, 9 signature, 10 address. A result other than
	 * RESULT_OK skips every branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && resultCode == RESULT_OK) {// 本地相册
			if (data != null) {
				// The picked image comes back as a content URI; its file path is read from the
				// media store so that the crop screen receives a plain path.
				Uri uri = data.getData();
				// DATA ("_data") is the media column holding the file path of the picked image.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null,
						null, null);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				cursor.moveToFirst();
				// 最后根据索引值获取图片路径

				String photoPath = cursor.getString(cursor
						.getColumnIndex(proj[0]));

				try {
					// Below API level 14 the cursor is closed here already, and the close after
					// this block does nothing. A non-numeric SDK string is ignored.
					if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						cursor.close();
					}
				} catch (Exception e) {
				}
				cursor.close();

				// Album and camera both end in CropImageActivity, with the path under "path" and
				// request code 8, so the avatar is always saved through one branch.
				Intent intent = new Intent(this, CropImageActivity.class);
				intent.putExtra("path", photoPath);

				startActivityForResult(intent, 8);
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {// 相机拍照
			File photoFile = new File(screenshotDir, photoName);
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", photoFile.getAbsolutePath());
			startActivityForResult(intent, 8);
		} else if (requestCode == 3 && resultCode == RESULT_OK) {// 更改昵称
			// An empty result shows the placeholder, but the empty string is still written to the
			// store. The mobile, telephone, company, signature and address branches follow the
			// same pattern.
			String name = data.getStringExtra("str").toString();
			if (name != null && !name.equals(""))
				nicknameView.setText(name);
			else
				nicknameView.setText("未设置");
			userInfoStore.updateInfoField(username, "nickname", name);
		} else if (requestCode == 4 && resultCode == RESULT_OK) {// 更改城市
			// The province name and code are always read. When both city extras are present, the
			// row shows "province city" and the city code is stored as cityId; otherwise only the
			// province is shown and its code is stored.
			String city = data.getStringExtra("province").toString();
			String citycode = data.getStringExtra("provincecode").toString();

			if (data.getStringExtra("city") != null
					&& data.getStringExtra("citycode") != null) {
				String area = data.getStringExtra("city").toString();
				String areacode = data.getStringExtra("citycode").toString();

				cityView.setText(city + " " + area);
				userInfoStore.updateInfoField(username, "cityId", areacode);
			} else {
				cityView.setText(city);
				userInfoStore.updateInfoField(username, "cityId", citycode);
			}
		} else if (requestCode == 5 && resultCode == RESULT_OK) {// 更改手机号码
			String mobile = data.getStringExtra("str").toString();
			if (mobile != null && !mobile.equals(""))
				mobileView.setText(mobile);
			else
				mobileView.setText("未填写");
			userInfoStore.updateInfoField(username, "mobile", mobile);
		} else if (requestCode == 6 && resultCode == RESULT_OK) {// 更改电话号码
			String telephone = data.getStringExtra("str").toString();
			if (telephone != null && !telephone.equals(""))
				telephoneView.setText(telephone);
			else
				telephoneView.setText("未填写");
			userInfoStore.updateInfoField(username, "telephone", telephone);
		} else if (requestCode == 7 && resultCode == RESULT_OK) {// 更改公司名称
			String company = data.getStringExtra("str").toString();
			if (company != null && !company.equals(""))
				companyView.setText(company);
			else
				companyView.setText("未填写");
			userInfoStore.updateInfoField(username, "company", company);
		} else if (requestCode == 8 && resultCode == RESULT_OK) {// 裁剪图片完成
			if (data != null) {
				// The new avatar path is read from prefs under "avatar" plus the username, copied
				// into the info store, and displayed with the server base URL put in front of it.
				userInfoStore.updateInfoField(username, "avatar", prefs.getString("avatar" + username, ""));
				imageLoader.displayImage("http://www.appserver.example" + prefs
						.getString("avatar" + username, ""), avatarView,
						avatarOptions, null);
				avatarChanged = true;
			}
		} else if (requestCode == 9 && resultCode == RESULT_OK) {// 更改个性签名
			String signature = data.getStringExtra("str").toString();
			if (signature != null && !signature.equals(""))
				signatureView.setText(signature);
			else
				signatureView.setText("未填写");
			// The signature is stored under the "blog" key, the same key onCreate reads it from.
			userInfoStore.updateInfoField(username, "blog", signature);
		} else if (requestCode == 10 && resultCode == RESULT_OK) {// 更改联系地址
			String address = data.getStringExtra("str").toString();
			if (address != null && !address.equals(""))
				addressView.setText(address);
			else
				addressView.setText("未填写");
			userInfoStore.updateInfoField(username, "address", address);
		}
		// Any child screen that returns OK marks the info as changed; a cancelled one does not.
		if (resultCode == RESULT_OK)
			infoChanged = true;

	}

	@Override
	public void onClick(View v) {
		// Each row either opens a dialog held in the dialog field, replacing any earlier one, or
		// starts an edit screen for a result. The request code chosen here selects the branch in
		// onActivityResult.
		switch (v.getId()) {
		case R.id.tablerow_userinfo_avatar:// 个人头像
			// Both source listeners receive this activity; the cancel entry gets its own dismiss
			// listener.
			PrivateInfoPickPhotoListener pickPhotoListener = new PrivateInfoPickPhotoListener(
					this);
			PrivateInfoCameraListener cameraListener = new PrivateInfoCameraListener(
					this);
			dialog = new Dialog(this, R.style.FileDesDialog);
			dialog.setContentView(R.layout.dialog_choose);
			// 设置属性
			TextView albumView = (TextView) dialog
					.findViewById(R.id.dialog_choose_img);
			albumView.setText("本地相册");
			albumView.setOnClickListener(pickPhotoListener);
			TextView cameraView = (TextView) dialog
					.findViewById(R.id.dialog_choose_phone);
			cameraView.setText("相机拍照");
			cameraView.setOnClickListener(cameraListener);
			TextView cancelView = (TextView) dialog
					.findViewById(R.id.dialog_choose_cancel);
			cancelView.setText("取消");
			cancelView.setOnClickListener(new PrivateInfoDismissListener(this));
			dialog.show();
			break;
		case R.id.public_toptitle_leftbutton:// 返回
			Intent intent = new Intent();
			// A change starts the send-data service and returns the displayed nickname.
			if (infoChanged) {
				Intent service = new Intent();
				service.setAction("com.cn.caijiabao.SENDDATASERVICE");
				service.setPackage(getPackageName());
				startService(service);
				intent.putExtra("nickname", nicknameView.getText().toString());
			}
			if (avatarChanged) {
				// 刷新头像
				intent.putExtra("change", true);
			}
			// RESULT_OK is set even when nothing changed; the parent can tell the cases apart only
			// by which extras are present.
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.tablerow_userinfo_username:// 昵称
			Intent nameIntent = new Intent(this, ModifyNameActivity.class);
			// A row that shows "未填写" sends an empty string as content, so the edit screen does not
			// start with the placeholder text. The mobile, telephone, company, address and
			// signature rows do the same.
			if (nicknameView.getText().toString().equals("未填写"))
				nameIntent.putExtra("content", "");
			else
				nameIntent.putExtra("content", nicknameView.getText().toString());
			startActivityForResult(nameIntent, 3);
			break;
		case R.id.tablerow_userinfo_sex:// 性别
			dialog = new Dialog(this, R.style.FileDesDialog);
			dialog.setContentView(R.layout.dialog_choosesex);
			// 设置属性
			RadioButton maleButton = (RadioButton) dialog
					.findViewById(R.id.choose_sex_male);
			RadioButton femaleButton = (RadioButton) dialog
					.findViewById(R.id.choose_sex_female);
			// Only the exact text "女" preselects female; any other text, including the unset
			// placeholder, preselects male.
			if (sexView.getText().toString().equals("女"))
				femaleButton.setChecked(true);
			else
				maleButton.setChecked(true);
			maleButton.setOnClickListener(new PrivateInfoMaleListener(this,
					maleButton));
			femaleButton.setOnClickListener(new PrivateInfoFemaleListener(this,
					femaleButton));
			dialog.show();
			break;
		case R.id.tablerow_userinfo_city:// 城市
			// The city picker is started with no current value; its code 4 result carries province
			// extras and, optionally, city extras.
			Intent cityIntent = new Intent(this, ModifyAddressActivity.class);
			startActivityForResult(cityIntent, 4);
			break;
		case R.id.tablerow_userinfo_mobile:// 手机号码
			Intent mobileIntent = new Intent(this, ModifyMobileActivity.class);
			if (mobileView.getText().toString().equals("未填写"))
				mobileIntent.putExtra("content", "");
			else
				mobileIntent.putExtra("content", mobileView.getText().toString());
			startActivityForResult(mobileIntent, 5);
			break;
		case R.id.tablerow_userinfo_telephone:// 固定电话
			Intent telephoneIntent = new Intent(this, ModifyTelephoneActivity.class);
			if (telephoneView.getText().toString().equals("未填写"))
				telephoneIntent.putExtra("content", "");
			else
				telephoneIntent.putExtra("content", telephoneView.getText().toString());
			startActivityForResult(telephoneIntent, 6);
			break;
		case R.id.tablerow_userinfo_company:// 公司名称
			Intent companyIntent = new Intent(this, ModifyCompanyActivity.class);
			if (companyView.getText().toString().equals("未填写"))
				companyIntent.putExtra("content", "");
			else
				companyIntent.putExtra("content", companyView.getText().toString());
			startActivityForResult(companyIntent, 7);
			break;
		case R.id.tablerow_userinfo_address:// 联系地址
			Intent addressIntent = new Intent(this, ModifyAddressInfoActivity.class);
			if (addressView.getText().toString().equals("未填写"))
				addressIntent.putExtra("content", "");
			else
				addressIntent.putExtra("content", addressView.getText().toString());
			startActivityForResult(addressIntent, 10);
			break;
		case R.id.tablerow_userinfo_signature:// 修改签名
			Intent signatureIntent = new Intent(this,
					ModifySignatureActivity.class);
			if (signatureView.getText().toString().equals("未填写"))
				signatureIntent.putExtra("content", "");
			else
				signatureIntent.putExtra("content", signatureView.getText()
						.toString());
			startActivityForResult(signatureIntent, 9);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privateinfo);

		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);

		avatarRow = (TableRow) findViewById(R.id.tablerow_userinfo_avatar);
		usernameRow = (TableRow) findViewById(R.id.tablerow_userinfo_username);
		signatureRow = (TableRow) findViewById(R.id.tablerow_userinfo_signature);
		sexRow = (TableRow) findViewById(R.id.tablerow_userinfo_sex);
		cityRow = (TableRow) findViewById(R.id.tablerow_userinfo_city);
		mobileRow = (TableRow) findViewById(R.id.tablerow_userinfo_mobile);
		telephoneRow = (TableRow) findViewById(R.id.tablerow_userinfo_telephone);
		companyRow = (TableRow) findViewById(R.id.tablerow_userinfo_company);
		addressRow = (TableRow) findViewById(R.id.tablerow_userinfo_address);

		nicknameView = (TextView) findViewById(R.id.tv_username);
		signatureView = (TextView) findViewById(R.id.tv_signature);
		sexView = (TextView) findViewById(R.id.tv_sex);
		cityView = (TextView) findViewById(R.id.tv_city);
		mobileView = (TextView) findViewById(R.id.tv_mobile);
		telephoneView = (TextView) findViewById(R.id.tv_telephone);
		companyView = (TextView) findViewById(R.id.tv_company);
		addressView = (TextView) findViewById(R.id.tv_address);

		avatarView = (ImageView) findViewById(R.id.iv_avatar);

		avatarRow.setOnClickListener(this);
		usernameRow.setOnClickListener(this);
		signatureRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		cityRow.setOnClickListener(this);
		mobileRow.setOnClickListener(this);
		telephoneRow.setOnClickListener(this);
		companyRow.setOnClickListener(this);
		addressRow.setOnClickListener(this);
		leftButton.setOnClickListener(this);

		titleView.setText("个人信息");
		leftButton.setVisibility(View.VISIBLE);
		// One default drawable covers loading, an empty URI and failure; images are cached in
		// memory and on disk and drawn with 5-pixel rounded corners.
		avatarOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.bg_photo_default)
				.showImageForEmptyUri(R.drawable.bg_photo_default)
				.showImageOnFail(R.drawable.bg_photo_default).cacheInMemory()
				.cacheOnDisc().displayer(new RoundedBitmapDisplayer(5)).build();

		// Each value is cast to String. A row shows the stored text, or a placeholder when the
		// value is null or empty.
		userInfo = userInfoStore.getInfo(username);
		// The nickname is the only field here that falls back to an empty string rather than a
		// placeholder.
		nicknameView
				.setText(userInfo.get("nickName") != null
						&& !((String) userInfo.get("nickName")).toString()
								.equals("") ? ((String) userInfo
						.get("nickName")).toString() : "");
		signatureView
				.setText(userInfo.get("blog") != null
						&& !((String) userInfo.get("blog")).toString()
								.equals("") ? ((String) userInfo.get("blog"))
						.toString() : "未填写");
		// "1" shows 男; null or "-1" shows 未设置; any other value, such as "0" or "2", shows 女.
		sexView.setText(userInfo.get("sex") != null
				&& !((String) userInfo.get("sex")).toString().equals("-1") ? (((String) userInfo
				.get("sex")).toString().equals("1")) ? "男" : "女"
				: "未设置");
		// A non-empty cityId is turned into display names by loadAreaName, which queries the area
		// database synchronously during onCreate.
		cityView.setText(userInfo.get("cityId") != null
				&& !((String) userInfo.get("cityId")).toString().equals("") ? loadAreaName(((String) userInfo
				.get("cityId")).toString()) : "未设置");
		mobileView
				.setText(userInfo.get("mobile") != null
						&& !((String) userInfo.get("mobile")).toString()
								.equals("") ? ((String) userInfo.get("mobile"))
						.toString() : "未填写");
		telephoneView.setText((userInfo.get("telephone") != null && !((String) userInfo
				.get("telephone")).toString().equals("")) ? ((String) userInfo
				.get("telephone")).toString() : "未填写");
		companyView.setText((userInfo.get("company") != null && !((String) userInfo
				.get("company")).toString().equals("")) ? ((String) userInfo
				.get("company")).toString() : "未填写");
		addressView.setText((userInfo.get("address") != null && !((String) userInfo
				.get("address")).toString().equals("")) ? ((String) userInfo
				.get("address")).toString() : "未填写");
	}

	/**
	 * Hardware back with repeat count 0, so holding the key finishes only once. Like the title
	 * button, this path always sets RESULT_OK. The nickname and change flag are added only when
	 * they apply.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			if (infoChanged) {
				Intent service = new Intent();
				service.setAction("com.cn.caijiabao.SENDDATASERVICE");
				service.setPackage(getPackageName());
				startService(service);
				intent.putExtra("nickname", nicknameView.getText().toString());
			}
			if (avatarChanged) {
				// 刷新头像
				intent.putExtra("change", true);
			}
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}
		// Other keys, and repeated back events, go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.b("PrivateInfoActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("PrivateInfoActivity");
		// Reloaded on every resume, so the avatar follows the latest prefs value. With no stored
		// path the URL is only the base address, and the fallback image in avatarOptions covers a
		// failed load.
		imageLoader.displayImage("http://www.appserver.example"
				+ prefs.getString("avatar" + username, ""), avatarView,
				avatarOptions, null);
	}
}
