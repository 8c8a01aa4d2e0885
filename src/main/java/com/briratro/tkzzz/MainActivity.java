/*
 * Hosts the Cocos2d-x game and bridges it to the billing SDK's GameInterface. Native game code
 * calls the static buybuybuy, which posts a message to the handler built in onCreate. The handler
 * opens a single-choice dialog of nine packages, and its buy button maps the chosen row to a
 * billing code from "001" to "009" and starts doBilling. The pay callback maps a successful code
 * back to the matching native buy...Success method and toasts the outcome. The static entry points
 * depend on onCreate having set handler and activity first.
 */
package com.briratro.tkzzz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity{
	
	AlertDialog.Builder builder; 
	/**
	 * Row index picked in the dialog, from 0 to 8. It is static and shared by the list, buy and
	 * cancel listeners and the handler, and each of the last three resets it to 0 at some point.
	 */
	static int select = 0;

	private Context context;
	private ProgressDialog dialog;
	
	//购买返回
	private static Handler handler;
	static boolean tejia1,tejia2,haohua1,haohua2;
	
	public static native void setStartSoundOn();
	public static native void setStartSoundOff();

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// The arguments are red, green, blue, alpha, depth and stencil sizes: an RGB565 surface
		// with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	static {  
		// Runs when the class is initialised, so the native game library is loaded before any
		// native method declared here can be called.
		System.loadLibrary("cocos2dcpp");
	}
	
    //购买金币成功
    public static native void buy3000Coin3PlaneSuccess();
    public static native void buy3000Coin3FriendSuccess();
	public static native void buy100CoinSuccess();
	public static native void buy2080CoinSuccess();
	public static native void buy4320CoinSuccess();
	public static native void buy5500CoinSuccess();
	public static native void buy6720CoinSuccess();
	public static native void buy9280CoinSuccess();
	public static native void buy12000CoinSuccess();
	
	/**
	 * Set in onCreate; the static exitApp calls through it, so exitApp needs onCreate to have run.
	 */
	private static MainActivity activity;
	
    @Override  
    protected void onCreate(final Bundle savedInstanceState) { 
    	
    	
    	super.onCreate(savedInstanceState);  
    	
    	
    	activity=this;
    	//游哆
        GameInterface.initializeApp(this);

		// Maps billing codes to the item names shown in the result toast. An unknown code gives
		// null, which string concatenation renders as "null".
		final HashMap<String, String> item = new HashMap<String, String>();
		item.put("001", "豪华限购礼包1");
		item.put("002", "豪华限购礼包2");
		item.put("003", "100个金币");
		item.put("004", "2080个金币");
		item.put("005", "4320个金币");
		item.put("006", "5500个金币");
		item.put("007", "6720个金币");
		item.put("008", "9280个金币");
		item.put("009", "12000个金币");
		
	        final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
				
				@Override
				public void onResult(int resultCode, String billingIndex, Object obj) {
					String result = "";
					String instruction = item.get(billingIndex);
					switch (resultCode) {
					case 1:
						result = "购买道具：[" + instruction + "] 成功！";
						
							if(billingIndex.equals("001")){
								MainActivity.buy3000Coin3PlaneSuccess();
							}
							else if(billingIndex.equals("002")){
								MainActivity.buy3000Coin3FriendSuccess();
							}
							else if(billingIndex.equals("003")){
								MainActivity.buy100CoinSuccess();
							}
							else if(billingIndex.equals("004")){
								MainActivity.buy2080CoinSuccess();
							}
							else if(billingIndex.equals("005")){
								MainActivity.buy4320CoinSuccess();
							}
							else if(billingIndex.equals("006")){
								MainActivity.buy5500CoinSuccess();
							}
							else if(billingIndex.equals("007")){
								MainActivity.buy6720CoinSuccess();
							}
							else if(billingIndex.equals("008")){
								MainActivity.buy9280CoinSuccess();
							}
							else if(billingIndex.equals("009")){
								MainActivity.buy12000CoinSuccess();
							}
						
						break;
					case 2:
						result = "购买道具：[" + instruction + "] 失败！";
						break;
					default:
						result = "购买道具：[" + instruction + "] 取消！";
						break;
					}

					Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();
				}
			};

	        // Checked once per onCreate. The SDK's music flag picks which native sound-start
	        // switch the game receives.
	        if(GameInterface.isMusicEnabled()){
	        	//游哆开启,音乐开
	        	setStartSoundOn();
	        }else{
	        	//游哆开启,音乐关
	        	setStartSoundOff();
	        }
		
		 builder = new AlertDialog.Builder(this); 
		 
		builder.setTitle("请您选择购买的套餐");
		// Row order matches the billing codes: row i bills code "00" + (i+1). For example, row 3,
		// the 2080-coin entry, bills "004", and the callback then calls buy2080CoinSuccess.
		String[] set = {	"0.1元 豪华限购礼包1\n内含3000金币、飞机x3",
							"0.1元 豪华限购礼包2\n内含3000金币、友军x3",
							"0.1元 增加100金币",
							"2元 增加2080金币",
							"4元 增加4320金币",
							"5元 增加5500金币",
							"6元 增加6720金币",
							"8元 增加9280金币",
							"10元 增加12000金币" };
		// The dialog opens with the first row checked, so select must start at 0 to agree with it.
		select = 0;
		builder.setSingleChoiceItems(set,select,new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				select = which;
			}
		});
		
		builder.setPositiveButton("购  买", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.out.println(select);
            	
            	// Rows 0 and 1 are one-time packages. If getActivateFlag reports the code as
            	// already active, only a toast is shown and no billing starts. These two rows pass
            	// false as the third doBilling argument, where the other rows pass true.
            	if(select == 0 ){
            		//游哆1,需要询问
            		if(GameInterface.getActivateFlag("001")){
            			Toast.makeText(MainActivity.this, "该商品只能购买一次", Toast.LENGTH_SHORT).show();
            		}else{
            			GameInterface.doBilling(MainActivity.this, true, false, "001", null, payCallback);
            		}
            	}else if(select == 1){
            		//游哆2,需要询问
            		if(GameInterface.getActivateFlag("002")){
            			Toast.makeText(MainActivity.this, "该商品只能购买一次", Toast.LENGTH_SHORT).show();
            		}else{
            			GameInterface.doBilling(MainActivity.this, true, false, "002", null, payCallback);
            		}
            	}else if(select == 2){
            		//游哆3
            		GameInterface.doBilling(MainActivity.this, true, true, "003", null, payCallback);
            	}else if(select == 3){
            		//游哆4
            		GameInterface.doBilling(MainActivity.this, true, true, "004", null, payCallback);
            	}else if(select == 4){
            		//游哆5
            		GameInterface.doBilling(MainActivity.this, true, true, "005", null, payCallback);
            	}else if(select == 5){
            		//游哆6
            		GameInterface.doBilling(MainActivity.this, true, true, "006", null, payCallback);
            	}else if(select == 6){
            		//游哆7
            		GameInterface.doBilling(MainActivity.this, true, true, "007", null, payCallback);
            	}else if(select == 7){
            		//游哆8
            		GameInterface.doBilling(MainActivity.this, true, true, "008", null, payCallback);
            	}else if(select == 8){
            		//游哆9
            		GameInterface.doBilling(MainActivity.this, true, true, "009", null, payCallback);
            	}
			}
			
		});
		builder.setNegativeButton("取  消",new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling resets the choice so the next opening starts from row 0.
				select = 0;
			}
			
		});
		
    	// The no-argument Handler binds to the looper of the thread running onCreate, which is the
    	// UI thread. Messages posted from any thread are therefore handled where dialogs and
    	// toasts may be shown.
    	handler = new Handler(){
    		@Override
    		public void handleMessage(android.os.Message msg) {    
                switch (msg.what) {  
                // A message with what 1 reopens the purchase dialog with row 0 selected. A message
                // with what 0 shows a long toast saying the coins are full.
                case 1:
                	select = 0;
                	builder.show();
                	break;
                case 0:
                	Toast.makeText(MainActivity.this, "金币已满", Toast.LENGTH_LONG).show();
                	break;
                }    
            } 
    	};
    }  
    
    
	
	
	//购买套餐
	public static void buybuybuy(boolean bTeJia1,boolean bTeJia2,boolean bHaoHua1,boolean bHaoHua2){
		
		tejia1 = bTeJia1;
		tejia2 = bTeJia2;
		haohua1 = bHaoHua1;
		haohua2 = bHaoHua2;
		
		// Message.obtain takes a message from the system pool. Posting it, rather than calling
		// builder.show directly, moves the UI work onto the handler's thread. handler is null
		// until onCreate runs, so calling this earlier throws a NullPointerException.
		Message msg = Message.obtain(); 
		msg.what = 1;
        handler.sendMessage(msg);
		
	}
	
	public static void exitApp() {  
    	activity.exitGame();
	}  

	//游哆
	 private void exitGame() {  
			// The SDK shows its own exit prompt. Confirming finishes the activity and then ends
			// the whole process with System.exit(0). Cancelling only shows a toast, and the game
			// keeps running.
			GameInterface.exit(MainActivity.this, new GameInterface.GameExitCallback() {  
		        @Override  
		        public void onConfirmExit() {  
		        	MainActivity.this.finish();
					//下面这行代码是关闭程序
					System.exit(0);
		        }	  
		        @Override  
		        public void onCancelExit() {  
		        	Toast.makeText(MainActivity.this, "取消退出", Toast.LENGTH_SHORT).show();
		        }  
		    });  
		}  
	
}
