/*
 * Profile step after registration, where the user picks a sex and sets an avatar photo. On
 * creation it stores the session and encrypted credentials in preferences and inserts a local info
 * row for the new user. Its clicks go to UploadAvatarClickListener by tags 1 to 5. The avatar flow
 * chains activity results: a gallery pick (request 1) or a camera shot (request 2) leads to
 * CropImageActivity (request 3). After cropping, the avatar is shown from the URL stored in
 * preferences. The flags sexChosen and avatarUploaded record what the user has done so far.
 */
package com.zalbezo.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.ellazo.DesCrypto;
import com.cn.zenritec.InfoDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.a.a_2;
import com.zalbezo.activity.PublicActivity;
import com.zalbezo.activity.me.CropImageActivity;

import java.io.File;

import org.json.JSONObject;

public class UploadAvatarActivity extends PublicActivity {
	private Button nextButton;
	ImageView maleIcon;
	ImageView femaleIcon;
	private ImageView avatarView;
	TextView maleText;
	TextView femaleText;
	
	Dialog chooseDialog;
	LinearLayout maleLayout;
	LinearLayout femaleLayout;
	
	/**
	 * Set only through markSexChosen, which the click listeners call.
	 */
	boolean sexChosen = false;
	boolean avatarUploaded = false;
	/**
	 * "-1" stands until a sex is chosen.
	 */
	String sex = "-1";
	
	
	/**
	 * Static, so the camera flow's file name survives recreation of the activity; request 2 opens
	 * this name inside screenshotDir.
	 */
	static String fileName= "";
	/**
	 * These paths are resolved when the activity object is constructed, from external storage's
	 * root.
	 */
	private File storageDir = Environment.getExternalStorageDirectory();
	private File appDir = new File(storageDir, "caijiabao");
	File screenshotDir = new File(appDir, "screenshots");
	private DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private String sessionId;
	
	String uid;
	String nickname;
	/**
	 * InfoDao over "info", opened with this activity as context and written once in onCreate.
	 */
	InfoDao infoStore = new InfoDao(this, "info");
	public static UploadAvatarActivity instance = null;
	JSONObject profileJson;
	String uploadResponse;
	
	Handler handler = new UploadAvatarHandler(this);

	/**
	 * Builds a fresh choose dialog on each call, with album and camera actions supplied by the
	 * caller and a cancel action wired here.
	 */
	void showChooseDialog(View.OnClickListener albumListener, View.OnClickListener cameraListener) {
		chooseDialog = new Dialog(this, R.style.FileDesDialog);
		chooseDialog.setContentView(R.layout.dialog_choose);
		TextView albumView = (TextView) chooseDialog.findViewById(R.id.dialog_choose_img);
		albumView.setText("本地相册");
		albumView.setOnClickListener(albumListener);
		TextView cameraView = (TextView) chooseDialog.findViewById(R.id.dialog_choose_phone);
		cameraView.setText("相机拍照");
		cameraView.setOnClickListener(cameraListener);
		TextView cancelView = (TextView) chooseDialog.findViewById(R.id.dialog_choose_cancel);
		cancelView.setText("取消");
		// The cancel listener receives the activity so it can close chooseDialog.
		cancelView.setOnClickListener(new UploadAvatarCancelListener(this));
		chooseDialog.show();
	}

	void markSexChosen() {
		sexChosen = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploadavatar);
		instance = this;
		Intent it = this.getIntent();
		// These extras are the ones RegisterHandler puts on the intent; any missing extra leaves
		// its field null.
		sessionId = it.getStringExtra("sessionid");
		username = it.getStringExtra("useraccount");
		password = it.getStringExtra("userpassword");
		uid = it.getStringExtra("uid");
		nickname = it.getStringExtra("nickname");
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
		titleView.setText("填写资料");
		maleIcon = (ImageView) findViewById(R.id.uploadavatar_iv_male);
		femaleIcon = (ImageView) findViewById(R.id.uploadavatar_iv_female);
		maleText = (TextView) findViewById(R.id.uploadavatar_tv_male);
		femaleText = (TextView) findViewById(R.id.uploadavatar_tv_female);
		leftButton = (Button) findViewById(R.id.public_toptitle_leftbutton);
		leftButton.setTag(1);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new UploadAvatarClickListener(this));
		avatarView = (ImageView) findViewById(R.id.uploadavatar_iv_camera);
		avatarView.setTag(2);
		avatarView.setOnClickListener(new UploadAvatarClickListener(this));
		maleLayout = (LinearLayout) findViewById(R.id.uploadavatar_ll_male);
		maleLayout.setTag(3);
		maleLayout.setOnClickListener(new UploadAvatarClickListener(this));
		femaleLayout = (LinearLayout) findViewById(R.id.uploadavatar_ll_female);
		femaleLayout.setTag(4);
		femaleLayout.setOnClickListener(new UploadAvatarClickListener(this));
		nextButton = (Button) this.findViewById(R.id.uploadavatar_btn_next);
		nextButton.setTag(5);
		nextButton.setOnClickListener(new UploadAvatarClickListener(this));
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_photo_default)
		.showImageForEmptyUri(R.drawable.bg_photo_default) 
		.showImageOnFail(R.drawable.bg_photo_default) 
		.cacheInMemory() 
		.cacheOnDisc() 
		.displayer(new RoundedBitmapDisplayer(0)) 
		.build(); 
		// Preferences are written before the local insert, and every value is read from the intent
		// above.
		editor.putString("sessionid", sessionId);
		// Account, password and nickname are stored through DesCrypto.encrypt, while the session
		// id is stored as given.
		editor.putString("username", DesCrypto.encrypt(username));
		editor.putString("password", DesCrypto.encrypt(password));
		editor.putString("nickname", DesCrypto.encrypt(nickname));
		// Keyed as "uid" plus the account name, the same pattern MessageboardItemClickListener
		// reads.
		editor.putString("uid" + username, uid);
		editor.commit();
		// Inserts one row with the account, uid, nickname and ten further fields, each the string
		// "1".
		infoStore.insertInfo(username, uid, nickname, 
				1 + "", 1 + "", 1 + "", 1 + "", 1 + "",
				1 + "", 1 + "", 1 + "", 1 + "", 1 + "");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		a_2.a("UploadAvatarActivity");
	}
	@Override
	protected void onPause() {
		super.onPause();
		a_2.b("UploadAvatarActivity");
		a_2.a(this);
	}
	
	
	// 1: picked from the gallery, 2: taken with the camera, 3: returned from cropping
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // A result with any other request code is ignored.
        switch (requestCode) {
        case 1:
            if (resultCode == RESULT_OK) {
                String[] projection = { MediaStore.Images.Media.DATA };
                Cursor cursor;
                // A null intent on a gallery result means nothing was picked, so no crop starts.
                if (imageReturnedIntent != null) {
                    Uri selectedImage = imageReturnedIntent.getData();
                	cursor = getContentResolver().query(selectedImage, projection, null, null, null);
                    // The picked image's file path is taken from the first row of the MediaStore
                    // DATA column.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    String imagePath = cursor.getString(columnIndex);	
                    try {
                        if (Integer.parseInt(android.os.Build.VERSION.SDK) < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        	cursor.close();
                        }
                     } catch (Exception e) {

                     }
                    cursor.close();
                    // Either source is forwarded to CropImageActivity by file path, under request
                    // code 3.
                    Intent it = new Intent(this, CropImageActivity.class);
                    it.putExtra("path", imagePath);
                    startActivityForResult(it, 3);
                }
            }
            break;
        case 2:
            if (resultCode == RESULT_OK) {
            	// The camera result is located by path, not read from the intent, so fileName must
            	// already hold the shot's name.
            	File picture = new File(screenshotDir, fileName);
            	Intent it = new Intent(this, CropImageActivity.class);
                it.putExtra("path", picture.getAbsolutePath());
            	startActivityForResult(it, 3);
            }
            break;
        case 3:
            if (resultCode == RESULT_OK) {
            	if (imageReturnedIntent != null) {
            		// The avatar path is read from preferences under "avatar" plus the account
            		// name and appended to the fixed host; an unset key gives just the host.
            		imageLoader.displayImage("http://www.appserver.example" + prefs.getString("avatar"+username, ""), avatarView, displayOptions, null);
            		// Set only after a successful crop that returned an intent.
            		avatarUploaded = true;
            	}
            }
            break;
        }
    }
}
