/*
 * Builds an overlay on top of the Unity player view: a self-promotion banner at the top left with
 * a close image, and a bottom strip holding two ad views, where adMob loads only after uAD fails.
 * The overlay starts GONE, and a background thread waits for it to turn VISIBLE (MainActivity's
 * handlers do that) before sending two server requests, provided the network is up. Each request
 * builds an APP or POPUP object on its own worker thread and passes it to a Handler.
 * requestHandler fills the banner and shows notice and update dialogs. requestHandler2 shows a
 * one-ad or four-ad dialog. setSize derives scale ratios from the window size, and onStart and
 * onStop open and close a Flurry session.
 */
package com.it.instrument.f;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.app_managemnet_sample.net.APP;
import com.example.app_managemnet_sample.net.POPUP;
import com.example.app_managemnet_sample.net.data.BANNER;
import com.example.app_managemnet_sample.net.data.POP;
import com.example.app_managemnet_sample.net.dialog.fourADdialog;
import com.example.app_managemnet_sample.net.dialog.oneADdialog;
import com.example.app_managemnet_sample.net.utils.COM;
import com.example.app_managemnet_sample.net.utils.MyLog;
import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.unity3d.player.UnityPlayerActivity;

import kr.co.uplusad.dmpcontrol.LGUDMPAdView;
import kr.co.uplusad.dmpcontrol.OnAdListener;

public class BaseActivity extends UnityPlayerActivity  {
	private Context mContext=null;
	/**
	 * Written by the worker thread in app_info_request and read by ad_bg_onClick, so it stays null
	 * until the first reply arrives.
	 */
	private APP app=null;	// 접속정보 보관 APP

	private static final String UAD = "YOUR_UAD_SLOT_ID";
	private static final String ADMOB = "YOUR_ADMOB_ID";

	public static AdView adMob;
	public static LGUDMPAdView uAD;
	
	/**
	 * Static so that MainActivity's static handlers can change its visibility; each onCreate
	 * replaces it with the newest instance.
	 */
	public static RelativeLayout SelfAdLayout;
	public static RelativeLayout MainLayout;
	
	
	private ImageView ad_exit;
	
	// 디폴트 이미지 사이즈 값 고정
	public float img_width_default_size=800;	
	public float img_height_default_size=480;
	
	public float window_width;				// 윈도우 길이
	public float window_height;				// 윈도우 높이
	
	public static float width_P;					// 비율
	public static float height_P;	
	
	//서버와 통신 핸들러.
	private Handler requestHandler = new Handler(){

		// The Handler is created during construction on the main thread, so this runs there. An
		// error message equal to the string "null" means success, and a notice or update equal to
		// "null" is skipped. Exceptions are swallowed, so a null notice ends the method silently
		// before the update dialog is shown.
		@Override
		public void handleMessage(Message msg) {
			APP app=(APP)msg.obj;
			// app 정보가 있으면, 값 setting
			if(app.getError_message().equals("null")){
				String update=app.getUpdate();
				String notice =app.getNotice();
				BANNER banner=app.getBanner();
				if(banner!=null){
					banner_setting(banner); // 배너 셋팅
				}

				try {
					if(!notice.equals("null"))showDefaultPopup(mContext, "공지사항",notice, null);			 // 팝업호출
					if(!update.equals("null"))showDefaultPopup(mContext, "업데이트","새로운 버전이 출시 되었습니다, 새로운 버전을 받으시겠습니까?", update); // 팝업호출
					
				} catch (Exception e) {
				}
			}

		}
	};
	/**
	 * Volatile so the polling thread sees the false written in onCreate and its own true on its
	 * next check.
	 */
	private volatile boolean isStart;
	private Handler requestHandler2=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			POPUP popup= (POPUP)msg.obj;
			// Only lists of exactly 1 or 4 ads open a dialog; any other size shows nothing. The
			// URL list is indexed in step with the ad list.
			if(popup.getError_message().equals("null")){
				POP pop=popup.getPOP();
				if(pop!=null){
					try {	
						if(pop.get_ad_arry().size()==1){
							new oneADdialog(mContext,R.layout.one_pop,pop.get_ad_arry().get(0), pop.get_url_arry().get(0)).show();
						}else if(pop.get_ad_arry().size()==4){
							new fourADdialog(mContext,R.layout.four_pop,pop.get_ad_arry(),pop.get_url_arry()).show();
						}
					} catch (Exception e) {
					}
				}
			}
		}
	};
	/**
	 * The views must be built and attached before the polling thread checks MainLayout. Because
	 * MainLayout starts GONE, nothing appears until MainActivity.setMainVisible is called.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext=this;
		isStart = false;
	 	MainLayout=new RelativeLayout(this);	
		RelativeLayout.LayoutParams MainParam=new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		SelfAdLayout=new RelativeLayout(this);
		// Fixed pixel size, not scaled. Gravity RIGHT places the 80x80 close image at the right
		// end, centered vertically.
		RelativeLayout.LayoutParams SelfAdParam=new RelativeLayout.LayoutParams(
				440, 80);

		SelfAdParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		SelfAdParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		SelfAdLayout.setGravity(Gravity.RIGHT);		
		SelfAdLayout.setLayoutParams(SelfAdParam);		
		SelfAdLayout.setClickable(true);
		
		//서브 광고
		ad_exit=new ImageView(this);
		RelativeLayout.LayoutParams exitParam=new RelativeLayout.LayoutParams(80,80);
		exitParam.addRule(RelativeLayout.CENTER_VERTICAL);
		ad_exit.setLayoutParams(exitParam);
		ad_exit.setClickable(true);
		SelfAdLayout.addView(ad_exit);
		
		// A tap on the background opens the banner link, while a tap on the clickable close image
		// goes to that image's own listener and only hides the banner.
		SelfAdLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				ad_bg_onClick();
			}
		}); 
		ad_exit.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				ad_exit_onClick();
			}
		}); 		
		
		RelativeLayout SubLayout=new RelativeLayout(this);
		RelativeLayout.LayoutParams SubLayoutParam=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		SubLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		SubLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		SubLayout.setLayoutParams(SubLayoutParam);
		
		
		uAD = new LGUDMPAdView(this);
		uAD.setDeliveryURL("http://uplus.kr/cd/cdNavi/retrieveAdnPortal.dmd");
		uAD.setSlotID(UAD);
		uAD.setHouseAD(true);
		uAD.setBackgroundColor(Color.WHITE);
		uAD.setTextColor(Color.BLACK);
		uAD.setVisibility(View.VISIBLE);
		// uAD starts fetching at once. adMob is created here but gets no request unless
		// onFailedToReceiveAd below runs.
		uAD.execute();
		
		adMob = new AdView(this, AdSize.BANNER, ADMOB);
		adMob.setBackgroundColor(Color.WHITE);
		
		SubLayout.addView(uAD);
		SubLayout.addView(adMob);
		
		MainLayout.addView(SelfAdLayout);
		MainLayout.addView(SubLayout);
		MainLayout.setVisibility(View.GONE);
		
		this.addContentView(MainLayout, MainParam);
		
		try {
			uAD.setOnAdListener(new OnAdListener() {

				public void onReceiveAd(LGUDMPAdView ad) {
				}
				
				public void onNewAd(LGUDMPAdView ad, boolean isEmptyAd) {
				}
				
				// 유애드 실패 시 애드몹으로 대체
				public void onFailedToReceiveAd(LGUDMPAdView ad) {
					uAD.setVisibility(View.GONE);
					adMob.setVisibility(View.VISIBLE);
					
					adMob.loadAd(new AdRequest());
					
				}
				
				public void onCloseAd(LGUDMPAdView ad) {
				}
				
				public void onAdStatus(int status) {
				}

				public void onChargeInfo(LGUDMPAdView ad, boolean isCharged) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		adMob.setAdListener(new AdListener() {			
			public void onReceiveAd(Ad arg0) {
				Log.v("Mat3","애드몹 onReceiveAd");
			}

			public void onPresentScreen(Ad arg0) {
				Log.v("Mat3","애드몹 onPresentScreen");
			}

			public void onLeaveApplication(Ad arg0) {
				Log.v("Mat3","애드몹 onLeaveApplication");

			}

			public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {
				Log.v("Mat3","애드몹 실패");
			}

			public void onDismissScreen(Ad arg0) {
				Log.v("Mat3","애드몹 onDismissScreen");
			}
		});
		
		// MainLayout 이 보일 때까지 대기 후 서버 요청
		new Thread (new Runnable() {		
			// Loops without a pause until MainLayout is first VISIBLE, then runs the body once and
			// exits. Without network both requests are skipped and are never retried.
			public void run() {
				while(!isStart){
				    
					if(MainLayout.getVisibility() == View.VISIBLE){
						isStart = true;
						Log.v("test2","COM.setDisplay(getWindow().getDecorView(),width_P,height_P);");
				    	
						boolean isNet=COM.isNetworkAvailable(getApplicationContext());

						if(isNet)app_info_request(58);	// Activity 시작시 서버에 접속해서 값을 얻어옴.
						if(isNet)pop_info_request(43);	// Activity 시작시 서버에 접속해서 값을 얻어옴.
						break;
						
					}					
				}
			}
		}).start();
		
		// The ratios are set here, after the polling thread has started, so they are current
		// before any banner reply is handled.
		setSize();
	}
	
	/**
	 * Uses the display's pixel size; with a 1280x720 window, width_P = 1280/800 = 1.6 and height_P
	 * = 720/480 = 1.5.
	 */
	public void setSize(){
		window_width= getWindow().getWindowManager().getDefaultDisplay().getWidth();
		window_height= getWindow().getWindowManager().getDefaultDisplay().getHeight();
		
		width_P=window_width/img_width_default_size;		// 비율계산
		height_P=window_height/img_height_default_size;		// 비율계산
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so one session covers each visible period.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	// 서버에 앱 정보 요청
	private void app_info_request(final int app_id){
		// Builds APP off the main thread and posts it to requestHandler, which handles it on the
		// main thread. The field app is assigned here, before the message is sent.
		new Thread(new Runnable() {
			public void run() {
				app=new APP(getApplicationContext(),app_id);
				Message msg=Message.obtain();
				msg.obj=app;
				requestHandler.sendMessage(msg);
			}
		}).start();
	}
	// 서버에 팝업 정보 요청
	private void pop_info_request(final int activity_id){
		new Thread(new Runnable() {
			public void run() {
				POPUP popup=new POPUP(activity_id);
				Message msg=Message.obtain();
				msg.obj=popup;
				requestHandler2.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The link must not be the string "null" and both images must exist; otherwise the banner
	 * keeps no images. COM.setDisplay is applied only after both images are set.
	 */
	private void banner_setting(BANNER banner){
		String banner_url=banner.get_link_url();
		Bitmap ad_img=banner.get_ad_img();
		Bitmap close_img=banner.get_close_img();
		Log.v("test2", "banner_setting");
		if(banner_url.equals("null")||ad_img==null||close_img==null)return; // 배너 셋팅 실패/


		MyLog.log("%$%%%%%%%%%%%%%%%%%%%%%%");
		SelfAdLayout.setBackgroundDrawable(new BitmapDrawable(ad_img));
		ad_exit.setBackgroundDrawable(new BitmapDrawable(close_img));
		Log.v("test2", "window_width : " + window_width + " window_height : " + window_height);
		Log.v("test2", "img_width_default_size : " + img_width_default_size + " img_height_default_size : " + img_height_default_size);
		Log.v("test2", "width_P : " + width_P + " height_P : " + height_P);
		COM.setDisplay(SelfAdLayout);
	}

	/**
	 * Hides only the banner. MainActivity.SelfAdVisible can show it again.
	 */
	public void ad_exit_onClick() {
		SelfAdLayout.setVisibility(View.GONE);
	}

	/**
	 * Uses the same banner link that banner_setting checked. Does nothing while no reply or no
	 * banner has come.
	 */
	public void ad_bg_onClick() {
		if(app==null||app.getBanner()==null)return;
		Uri uri = Uri.parse(app.getBanner().get_link_url());
		Intent web = new Intent(Intent.ACTION_VIEW, uri);

		startActivity(web);
	}
	// 기본 팝업 보여줌.
	private void showDefaultPopup(Context activity_context,String subject,String message, final String connection_link){
		if(connection_link==null){
			new AlertDialog.Builder(activity_context)
			.setTitle(subject)
			.setMessage(message)
			.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			})
			.show();
		}
		else{
			new AlertDialog.Builder(activity_context)
			.setTitle(subject)
			.setMessage(message)
			.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Uri uri = Uri.parse(connection_link);
					Intent web = new Intent(Intent.ACTION_VIEW, uri);	
					startActivity(web);	
					dialog.dismiss();
				}
			})
			.setNegativeButton("취소",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					dialog.dismiss();

				}
			})
			.show();
		}
	}

}
