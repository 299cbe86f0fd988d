/*
 * Static methods give the game's native side access to Android services: device and app info,
 * network state, SMS and browser intents, store links, app launching, vibration, ads, social login
 * and sharing, analytics and in-app billing, while the declared native methods carry results back.
 * Work that touches views or starts activities is posted to the activity's UI thread, and results
 * for native code are posted to its GL thread. Billing has an order: getGoodsFromGoogle creates
 * and sets up the shared mHelper, then queries the listed products, and buyTheGoods needs that
 * helper to exist. Every consumed purchase, whether just bought or found still owned, is reported
 * through BuyTongZhi.
 */
package prirotia;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.firebase.iid.FirebaseInstanceId;

import googlepay.IabHelper;
import googlepay.IabResult;
import googlepay.Inventory;
import googlepay.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.cpp.AnalyticsApplication;
import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.YeMianDialog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class phoDetail {
	/**
	 * Channel id; it stays 1 unless jiaZaiQudao parses a value from the manifest metadata.
	 */
	private static int cid = 1;
	private static int pid = 1;
	/**
	 * Never assigned in this class, so getUUID returns null until other code sets it.
	 */
	public static String UUID;
	/**
	 * Payment type that buyTheGoods handles; type 0 returns at once and any other value does
	 * nothing.
	 */
	private static final int GOOGLE_PAY =1;

	// The helper object
	public static IabHelper mHelper = null;
	/**
	 * Request code that tags the purchase screen's activity result when launchPurchaseFlow starts
	 * it.
	 */
	static final int RC_REQUEST = 10001;
	// Called when consumption is complete
	private static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
	    public void onConsumeFinished(Purchase purchase, IabResult result) {
	        // The helper is set to null when setup fails, so late callbacks stop here; failed
	        // consumes are dropped without any report.
	        if (mHelper == null) return;
	        
	        if (result.isSuccess()) {
	            // report the consumed purchase to the native side
	            JSONObject purchaseJson = new JSONObject();
	            	// order_data holds the developer payload, which buyTheGoods sets to pdealno;
	            	// if a put fails, the JSON sent holds only the fields added before it.
	            	try {
	            		purchaseJson.put("mSignature", purchase.getSignature());
	            		purchaseJson.put("mOriginalJson", purchase.getOriginalJson());
	            		purchaseJson.put("order_data", purchase.getDeveloperPayload());
	            	} catch (JSONException e) {
	            		e.printStackTrace();
	            	}

	            // Posted to the GL thread so the native callback runs there instead of on the
	            // billing callback's thread.
	            AppActivity.instance.runOnGLThread(new Runnable() {
	                @Override
					public void run() {
	                	BuyTongZhi(purchaseJson.toString());
					}
	            });
	        }
	    }
	};
	
	public static int getDaMiLan(){
		// Exact match only: zh_CN gives 0, while zh_TW or en_US give 1.
		if(Locale.getDefault().toString().equals("zh_CN")) return 0;
		return 1;
	}
	public static void jiaZaiQudao(Context context){
		String channelValue ="";
		ApplicationInfo ai;
		try {
			ai = AppActivity.instance.getPackageManager().getApplicationInfo(
					AppActivity.instance.getPackageName(), PackageManager.GET_META_DATA);
			// For "abc_3_x_7" the tokens are abc, 3, x, 7, so pid comes from the last token (7)
			// and cid from the third from last (3). Missing metadata, fewer than three tokens or
			// non-numeric tokens throw and are caught, keeping old values; pid may already be
			// updated when the cid parse fails.
			channelValue = ai.metaData.getString("DEALER_CHANNEL_VALUE");
			String[] tokens = channelValue.split("_");
			pid = Integer.parseInt(tokens[tokens.length -1]);
			cid = Integer.parseInt(tokens[tokens.length -3]);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static native void activiAction(String jsonStr);
	
	public static int isAdvideoOkNow(){
		// Converts ad readiness into 1 or 0.
		return AppActivity.instance.isAdVideoReady()?1:0;
	}
	
	public static native void adVideoComp();
	
	public static void showAdvideoNow(){
		// The activity's ad call is posted to the UI thread, so this returns before the video
		// shows.
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppActivity.instance.showAdVideo();
			}
		});
	}
	
	public static int getPakageId(){
		// Both getters throw on -1 instead of returning it; with the defaults they return 1.
		if(pid == -1) throw new RuntimeException("Invalid pid -1!");
		return pid;
	}
	
	public static int getChannelId(){
		if(cid == -1) throw new RuntimeException("Invalid cid -1!");

		return cid;
	}
	
	public static String getPhoneName(){
		String model  = Build.MODEL;
		// Falls back from model to brand to a fixed name, so the result is never empty.
		if(model.isEmpty()) model = Build.BRAND;		
		if(model.isEmpty()) model = "MyPhone"; 
		return model;
	}
	
	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}
	
	public static String getMacAddress() {
		String mac = "";
		List<String> macList = MacUtil.getAllMac();
		// Takes the first address MacUtil returns, or the empty string when the list is empty.
		if(!macList.isEmpty()) mac = macList.get(0);
		return mac;
	}
	
	public static String getdmIMEI(){
		// These three always return the empty string.
		return "";
	}
	public static String getdmIMSI(){
		return "";
	}
	public static String getNativePhoneNumber(){
		return "";
	}
	public static String getGameVersion(){
		 PackageManager pm = AppActivity.instance.getPackageManager();
	        PackageInfo info;
	        String version = "";
	        try {
	            // If the package lookup fails, the empty version name is returned.
	            info = pm.getPackageInfo(AppActivity.instance.getPackageName(), 0);
	            version = info.versionName;
	        } catch (PackageManager.NameNotFoundException e) {
	            e.printStackTrace();
	        }
	        return version;
	}
	public static int getVersionCode(){
		PackageManager pm = AppActivity.instance.getPackageManager();
		PackageInfo info;
		int version = 0;
		try {
			info = pm.getPackageInfo(AppActivity.instance.getPackageName(), 0);
			// Returns 0 when the package lookup fails.
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public static void xuanzect(final String phone,final String msg){
			// Opens the SMS composer with the number and body filled in; the user still has to
			// send the message.
			Uri uri=Uri.parse("smsto:"+phone);
			Intent intent =new Intent(Intent.ACTION_SENDTO,uri);  
			intent.putExtra("sms_body", msg);  
			AppActivity.instance.startActivity(intent); 
		
	}


    public static int getNetWorkType(){  
    		Context context = AppActivity.instance.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);   
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo(); 
                                                                              
        if(activeNetInfo==null){
        	// Any other active network type, such as Ethernet, falls through to 0 as well.
        	return 0;// 0:None 2:WIFI 1:3G/GPRS
        }else if(activeNetInfo.getType()==ConnectivityManager.TYPE_WIFI){
        	return 2;
        }else if(activeNetInfo.getType()==ConnectivityManager.TYPE_MOBILE){
        	return 1;
        }
        return 0;
    }  
    public static void openViewIndamiGame( final String url){
    	AppActivity.instance.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// The dialog must be created on the UI thread, hence the post.
				new YeMianDialog(AppActivity.instance,url).show();
			}
    	});

    }
    
    public static void openBrowsInPhone(final String url){
    	AppActivity.instance.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Intent intent=new Intent();  
				intent.setAction(Intent.ACTION_VIEW);    
				Uri contentUrl = Uri.parse(url);   
				intent.setData(contentUrl);   
				AppActivity.instance.startActivity(intent); 
			}
    	});
    }
    
    public static void downloadUpdate(final String url, final boolean force) {
    	AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int index = url.lastIndexOf("=");
				String appName = url.substring(index + 1, url.length());
				final Uri uri = Uri.parse("market://details?id="+appName);
			    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			    boolean openedInStore = false;
				PackageManager pm = AppActivity.instance.getPackageManager();
	            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
	            // prefer the Play Store app, otherwise open the url directly
	            for(ResolveInfo info : list){
	            	if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
	            		openedInStore = true;
	            		ComponentName componentName = new ComponentName(
	            				info.activityInfo.applicationInfo.packageName,
	            				info.activityInfo.name);
	            		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	            		intent.setComponent(componentName);
	            		AppActivity.instance.startActivity(intent);
	            		break;
	            	}
	            }
	            // With no store app found, the original url opens in whatever handles ACTION_VIEW.
	            if (!openedInStore) {
	            	 final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	            	 AppActivity.instance.startActivity(browserIntent);
	            }
			}
		});
    }
    
    public static void getLocalPic(final int callBackTag){
    	AppActivity.instance.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// The result comes back later through the activity, keyed by callBackTag.
				AppActivity.instance.getLocalPic(callBackTag);
			} 		
    	});
    }
    
    public static void vibrate() {
    	Vibrator vibrator = (Vibrator) AppActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);
    	// Vibrates for 200 ms.
    	vibrator.vibrate(200);
    }
    
    public static native void tranToDamiPic(byte[] data, int width, int height);
    
    public static boolean isInstallApp(String packageName) {
    	PackageManager pm = AppActivity.instance.getPackageManager();
        boolean installed =false;
        try{
            // A package that is not installed throws NameNotFoundException, which maps to false.
            pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
            installed =true;
        }catch(PackageManager.NameNotFoundException e){
            installed =false;
        }
        return installed;
    }
    
    public static void launchApp(String packageName) {    
        PackageManager pm = AppActivity.instance.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        // A null intent means the package has no launcher activity or is absent, and nothing
        // happens.
        if(intent!=null){
        	AppActivity.instance.startActivity(intent);
        	// After the other app starts, the native side is closed and this process is killed.
        	closeDmApp();
        	android.os.Process.killProcess(android.os.Process.myPid());
        	AppActivity.instance.finish();
        }
    } 
    
    public static native void faceboretinfo(String  facebook  ,String  fbusername  ,String  email  ,String  headurl  );
    
    public static void buyTheGoods(final String pdealno,final String swiftnumber,final String goodsname,final int type,final float price,final int seq_no){
    	// Type 0 returns at once; only GOOGLE_PAY starts a purchase.
    	if(type ==0){
    		return;
    	}else if(type == GOOGLE_PAY){
    		AppActivity.instance.runOnUiThread(new Runnable() {
    			@Override
    			public void run()
    			{
    				// mHelper is null if getGoodsFromGoogle never ran or its setup failed.
    				if (mHelper == null) {
    					Toast.makeText(AppActivity.instance, "can not find Google Play", Toast.LENGTH_LONG).show();
    					return;
    				}					
    				try {
    					// swiftnumber is the product id to buy, and pdealno, passed last, becomes
    					// the developer payload returned later as order_data.
    					mHelper.launchPurchaseFlow(AppActivity.instance, swiftnumber, RC_REQUEST,new IabHelper.OnIabPurchaseFinishedListener(){
    						public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
    							if (mHelper == null) return;
    							if (result.isSuccess()) {				

    								try {
    									// Consuming lets the product be bought again and leads to
    									// BuyTongZhi through mConsumeFinishedListener; the
    									// analytics hit is built only after consume is started.
    									mHelper.consumeAsync(purchase, mConsumeFinishedListener);
    									
    									// begin ga function
    									Product product = new Product()
    											.setId(goodsname)
    											.setName(goodsname)
    											.setPrice(price)
    											.setQuantity(1);
    									// goodsname serves as product id, name and transaction id,
    									// and price as the revenue.
    									ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
    											.setTransactionId(goodsname)
    											.setTransactionAffiliation("Google Play")
    											.setTransactionRevenue(price);
    									HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
    											.addProduct(product)
    											.setProductAction(productAction);

    									Tracker mTracker = ((AnalyticsApplication)AppActivity.instance.getApplication()).getDefaultTracker();
    									mTracker.setScreenName("transaction");
    									// Set on the tracker rather than the hit, so the currency
    									// code also stays on later hits from this tracker.
    									mTracker.set("&cu", "THB");
    									mTracker.send(builder.build());

    									// end ga function
    								} catch (Exception e) {
    									e.printStackTrace();
    								}
    							}else{
    								// Failed or cancelled purchases only show the result text; the
    								// native side gets no callback.
    								AppActivity.instance.runOnUiThread(new Runnable() {
    									@Override
    									public void run() {
    										Toast.makeText(AppActivity.instance, result.toString(), Toast.LENGTH_LONG).show();
    									}
    								});
    							}
    						}
    					},pdealno);
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}});
    	}
    }
    
     public static native void gentxinPlayerInfo();

    public static String getUUID() {
		return UUID;
	}

	public static native void closeDmApp();
    
    public static void getGoodsFromGoogle(final String skusStr,final String publicKey) {
		AppActivity.instance.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// The helper is created once; a failed setup clears it so the next call tries
				// setup again.
				if ( mHelper == null) {
					mHelper = new IabHelper(AppActivity.instance, publicKey);
					mHelper.enableDebugLogging(false);
					mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
					{
						public void onIabSetupFinished(IabResult result) 
						{ 
							if (! result.isSuccess()) {
								mHelper = null;
								return;
							} 
							queryInventoryAsync(skusStr);
						}
					});
				}else {
					queryInventoryAsync(skusStr);
				}
			}
		});
	}
    
    public static void queryInventoryAsync(final String skuJson)
    {
    	// For [{"identifier":"gem_1"},{"identifier":""}] the list is [gem_1], since empty ids are
    	// skipped; a malformed entry stops parsing but keeps the ids read before it.
    	List<String> additionalSkuList = new ArrayList<String>();
	    try {
	    	JSONArray jarray = new JSONArray(skuJson);
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jobj = jarray.getJSONObject(i);
				String identifier = jobj.getString("identifier");
				if(!identifier.isEmpty())
					additionalSkuList.add(identifier);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	    
	    try {
	    	 // true asks for product details so prices can be read; this needs mHelper already set
	    	 // up, otherwise the exception is only printed.
	    	 mHelper.queryInventoryAsync(true, additionalSkuList, null, mGotInventoryListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
         public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
         {
        	 if (mHelper == null) return;
             // On failure gentXinGoods is never called.
             if (result.isFailure()) 
             {
                 // failures are ignored
             }
             else 
             {
                  final JSONArray jArray = new JSONArray();
            	  List<String> skus = inventory.getAllSkus();
                  for (String sku : skus) {
                	  JSONObject jobj = new JSONObject();
                	  try {
						jobj.put("id", sku);
						// Each entry pairs an id with its store price text, e.g.
						// {"id":"gem_1","price":"..."}.
						jobj.put("price", inventory.getSkuDetails(sku).getPrice());
						jArray.put(jobj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
                	  // consume any purchase still owned
                	  Purchase purchase = inventory.getPurchase(sku);
                	  // A purchase still owned, for example from an earlier session that did not
                	  // finish consuming, is consumed now and reported through BuyTongZhi.
                	  if(purchase != null)
                	  {
                		  try {
                			  mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                		  } catch (Exception e) {
                			  e.printStackTrace();
                		  }
                	  }
				}
                  // The price list goes to native code on the GL thread, after all consumes have
                  // been started.
                  AppActivity.instance.runOnGLThread(new Runnable() {
    					@Override
    					public void run() {								
    						gentXinGoods(jArray.toString());
    					}
    					
    				});
   
              }            
         }
     };
    
     public static native void gentXinGoods(String json);
     
     public static native void BuyTongZhi(String json);
     
     public static void logDMFacebook(){
    	// Both posts run on the UI thread in order, so the extra logout runs before this block's
    	// logout and fresh login.
    	logOutDMfacebook();
     	AppActivity.instance.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					LoginManager lm = LoginManager.getInstance();
					lm.logOut();
					// Asks only for public profile and email read permissions.
					lm.logInWithReadPermissions(AppActivity.instance,Arrays.asList("public_profile","email"));
				}
    	});
    }
    
    public static void logOutDMfacebook(){
    	AppActivity.instance.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				LoginManager.getInstance().logOut();
			}
    	});
    }
    
    public static void inviteFriend(final String allinviteid,final String msg ){
    	AppActivity.instance.runOnUiThread(new Runnable(){
    		@Override
			public void run() {	    		
    			AppActivity.instance.inviteFriend(allinviteid, msg);
			}
    	});
    }
    
    public static String getFacebookAccessToken() {
    	// Returns the empty string when no user is logged in.
    	if (AccessToken.getCurrentAccessToken() != null) {
			return AccessToken.getCurrentAccessToken().getToken();
		}
		return "";
    }
    
    public static void shareToFacebook(final String url, final String title, final String description, final String imageUrl) {
    	AppActivity.instance.runOnUiThread(new Runnable(){
			@Override
			public void run() {	
				AppActivity.instance.shareToFB(url, title, description, imageUrl);
			}
    	});
    }

    public static void shareImageToFacebook(final String path, final String desc) {
    	AppActivity.instance.runOnUiThread(new Runnable(){
			@Override
			public void run() {	
				AppActivity.instance.shareImageToFacebook(path, desc);
			}
    	});
    }
    
    public static native void fengXiangImgToFbCallback(String path);
    
    public static String getFirebaseToken() {
    	// The token can be null before it has been generated, which maps to the empty string.
    	String token = FirebaseInstanceId.getInstance().getToken();
    	if (token != null) {
    		return token;
		}
    	return "";
    }
    public static native void gongxiangfbCallBack(String host);
    
    // invite / add friend message callbacks
    public static native void onInviFrieMsg(int inviteFriendId,String nickname);
    
    public static native void retInviteReferral(String invite_url,String invite_code);
    
    public static native void reAddFrieMsg(int addFriendId,String nickname);
    
    public static int inviteTid = -1;
    /**
     * Read and reset: if inviteTid is 5, this returns 5 and the next call returns -1 until it is
     * set again.
     */
    public static int getInviteMsgTid() {
    	int tid = inviteTid;
    	inviteTid = -1;
		return tid;
	}
    
     public static void signInGA(final int uid) {
         AppActivity.instance.runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 Tracker mTracker = ((AnalyticsApplication)AppActivity.instance.getApplication()).getDefaultTracker();
                 // Set on the tracker, so this user id also travels with later hits, not only this
                 // sign-in event.
                 mTracker.set("&uid", String.valueOf(uid));
                 mTracker.send(new HitBuilders.EventBuilder()
                         .setCategory("UX")
                         .setAction("User Sign In")
                         .build());
             }
         });

     }
}
