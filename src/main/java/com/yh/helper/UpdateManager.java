/*
 * Checks a remote text for a newer version code, downloads the update package to external storage
 * and opens the system installer on it. checkUpdate and downloadPackage each run on a new thread
 * and report only through updateHandler, which forwards each result to the UpdateCallback.
 * checkUpdate must succeed first, because it sets the static UPDATE_DOWNURL that downloadPackage
 * reads. update should follow a completed download, since it opens the saved file directly.
 * cancelDownload only sets a flag, which the download loop checks after each chunk.
 */
package com.yh.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class UpdateManager {
	
	/**检查更新的地址，可用系统属性update.checkurl改指**/
	public static final String UPDATE_CHECKURL = "http://files.cnblogs.com/sampleuser/update.rar";
	/**更新包文件名**/
	public static final String UPDATE_APKNAME = "update_MyCarInfo.apk";
	/**更新包保存名**/
	public static final String UPDATE_SAVENAME = "MyCarInfo.apk";
	/**更新包下载位置**/
	public static String UPDATE_DOWNURL = "";
	
	private Boolean hasNewVersion;  //判断是否有更新程序
	private String newVersion;      //新程序号
	private String curVersion;      //当前版本号
	private int newVersionCode;     //新程序序列号
	private int curVersionCode;     //当前序列号
	private String updateInfo;  //更新信息
	private Boolean hasError = false;  //检测更新是否出错
	public String getNewVersionName() { return this.newVersion; }   //取得最新版本名（新的版本号）
	public String getUpdateInfo(){ return this.updateInfo;}
	
	private Context ctx;
	private UpdateCallback callback;
	
	public UpdateManager(Context context,UpdateCallback pcallback){   
		this.ctx=context;           //目前所处程序环境
		this.callback=pcallback;    //定义接口（自定义接口，和系统无关）
		canceled =false;
		getCurVersion();            //取得当前版本
	}
	
	public interface UpdateCallback{      //定义接口方法（自定义接口，和系统无关）
		void checkUpdateCompleted(Boolean hasUpdate, CharSequence newVersion,CharSequence updateInfo);
		void downloadProgressChanged(int progress);
		void downloadCanceled();
		void downloadCompleted(Boolean sucess,CharSequence error);
		void noupdate();
		void error();
	}
	
	private void getCurVersion(){    //获取当前版本
		try {
			PackageInfo pInfo=ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);     //取得程序包
			this.curVersion = pInfo.versionName;     //当前版本号
			this.curVersionCode = pInfo.versionCode; //当前序列号
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("update", e.getMessage());         
			// With the fallback code 1, any published code above 1 counts as newer when the
			// package info cannot be read.
			this.curVersion="1.0";                   //取不到包信息时使用默认值
			this.curVersionCode=1;
		}
	}
	
	public void checkUpdate(){    //检查更新
		this.hasNewVersion=false;
		new Thread(){
			public void run(){
				try{
					// The reply must hold four fields separated by semicolons: update text,
					// numeric version code, version name and download address. For
					// "修复;5;2.0;<address>" the code is 5 and the name is "2.0".
					String verjson=NetHelper.httpStringGet(System.getProperty("update.checkurl", UpdateManager.UPDATE_CHECKURL));    //取得远程更新日志
					updateInfo=verjson.split(";")[0];    //更新信息
					newVersionCode=Integer.parseInt(verjson.split(";")[1]);    //新版本号
					newVersion=verjson.split(";")[2];    //新版本名
					UPDATE_DOWNURL=verjson.split(";")[3];    //取新版本下载地址
					
					// Only a strictly higher code counts, so an equal code reports no update.
					if(newVersionCode>curVersionCode){   //新版本号比当前新，提示更新
						hasNewVersion=true;
						hasError=false;
					}
					else
					{
						hasNewVersion=false;   //未发现更新
						hasError=false;
					}
				}
				catch(Exception e){
					// Any failure, including fewer than four fields or a non-numeric code, lands
					// here and clears the fetched values; UPDATE_DOWNURL keeps whatever it held
					// before.
					hasError = true;
					newVersionCode=-1;
					newVersion="";
					updateInfo ="";
				}
				// Exactly one message is sent per check, so the callback receives exactly one of
				// checkUpdateCompleted, error or noupdate.
				if(hasError)
					updateHandler.sendEmptyMessage(UPDATE_ERROR);
				else if(hasNewVersion)
					updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
				else
					updateHandler.sendEmptyMessage(UPDATE_NOUPDATE);                    //未发现更新,并发送给handler
			}
		}.start();        //启动该线程
	}
	
	public void update(){
		Intent intent=new Intent(Intent.ACTION_VIEW);    //调用系统view
		intent.setDataAndType(Uri.fromFile(new File(savefolder,UPDATE_SAVENAME)), "application/vnd.android.package-archive");
		ctx.startActivity(intent);           //启动安装包
	}
	
	private String savefolder = "/mnt/sdcard/MyCarInfo";     //更新包保存目录
    private Boolean canceled;            //是否取消下载
    private int progress;                
    
    private static final int UPDATE_CHECKCOMPLETED=1;        //进入发现版本更新
    private static final int UPDATE_DOWNLOADING=2;           //正在下载更新包
    private static final int UPDATE_DOWNLOAD_ERROR=3;        //下载出错
    private static final int UPDATE_DOWNLOAD_COMPLETED=4;    //更新包下载成功
    private static final int UPDATE_DOWNLOAD_CANCELED=5;     //更新下载取消
	private static final int UPDATE_NOUPDATE=6;              //未发现版本更新
	private static final int UPDATE_ERROR=7;                 //检测更新失败
	
	
    /**
     * It is created without a Looper argument, so it binds to the thread running the constructor,
     * which therefore needs a Looper; all callbacks run on that thread.
     */
    Handler updateHandler=new Handler(){
    	public void handleMessage(Message msg){
    		switch(msg.what){
    		case UPDATE_CHECKCOMPLETED:                      //有版本更新
    			callback.checkUpdateCompleted(hasNewVersion, newVersion, updateInfo);      //更新日志，最新版本向用户展示
    			break;
    			
    		case UPDATE_DOWNLOADING:                         //正在下载更新包
    			callback.downloadProgressChanged(progress);  //传递变量，在前端按progress进行进度条设置相关内容
    			break;
    			
    		case UPDATE_DOWNLOAD_CANCELED:
    			callback.downloadCanceled();
    			break;
    			
    		case UPDATE_DOWNLOAD_COMPLETED:
    			callback.downloadCompleted(true,"");          //下载返回
    			break;
    			
    		case UPDATE_DOWNLOAD_ERROR:
    			// msg.obj holds the error text from the download thread, either an exception
    			// message or the signature mismatch text.
    			callback.downloadCompleted(false,msg.obj.toString()); //下载出错
    			break;
    		case UPDATE_NOUPDATE:                             //未发现更新
    			callback.noupdate();
    			break;
    		case UPDATE_ERROR:
    			callback.error();
    			break;
    		}
    	}
    };
    
    public void downloadPackage(){                           //下载更新包
    	canceled=false;                                      //重新下载时清除上次的取消
    	new Thread(){
    		public void run(){
    			try{
    				URL url = new URL(UPDATE_DOWNURL);       //更新包地址
    				
    				HttpURLConnection conn =(HttpURLConnection) url.openConnection();  //建立HTPP连接
    				conn.connect();                          //连接
    				int length = conn.getContentLength();    //更新包长度
    				InputStream is = conn.getInputStream();  //打开输入流
    				
    				
    				// mkdirs creates the folder when it is missing, and any earlier package of the
    				// same name is deleted, so each download starts from an empty file.
    				new File(savefolder).mkdirs();
    				File ApkFile = new File(savefolder,UPDATE_SAVENAME);  //下载过程中的文件
    				if(ApkFile.exists()) ApkFile.delete();                //删除原有文件
    				FileOutputStream fos =new FileOutputStream(ApkFile);  //向SD下载于此
    				
    				int count =0;
    				byte buf[] = new byte[512];
    				
    				try{
    					do{
    						int numread =is.read(buf);
    						// A read of zero or less counts as the end of the stream; only then is
    						// the finished file checked against this app's signature.
    						if(numread<=0){
    							if(isSignedAsThis(ApkFile))
    								updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);  //下载成功
    							else{
    								ApkFile.delete();                                  //不是本程序签名的包不安装
    								updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR,"更新包签名不符"));
    							}
    							break;                                                
    						}
    						count += numread;
    						// Percentage of the reported length: 256 of 1024 bytes gives 25, and
    						// when the server sends no length the progress stays at 0.
    						progress=length>0?(int)(((float)count/length)*100):0;   //无长度时不显示进度
    						updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOADING));  //下载的进度
    						fos.write(buf, 0, numread);
    					}while(!canceled);
    					// After a cancel the partly written file stays in savefolder until the
    					// next download deletes it at the start.
    					if(canceled){
    						updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_CANCELED);
    					}
    				}finally{
    					fos.close();
    					is.close();
    					conn.disconnect();
    				}
    			}catch(MalformedURLException e){
    				e.printStackTrace();
    				updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR,e.getMessage()));
    				
    			}catch(IOException e ){
    				e.printStackTrace();
    				updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR,e.getMessage()));  //下载出错
    			}
    		}
    	}.start();
    }
    
    /**更新包须与本程序同包名、同签名**/
    private boolean isSignedAsThis(File apk){
    	PackageManager pm=ctx.getPackageManager();
    	PackageInfo pkg=pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
    	try{
    		PackageInfo me=pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
    		// The archive must parse, share this app's package name, and carry signatures that are
    		// equal element by element to the installed ones; an unparseable file gives null and
    		// so false.
    		return pkg!=null && me.packageName.equals(pkg.packageName) && me.signatures!=null && Arrays.equals(me.signatures, pkg.signatures);
    	}catch(PackageManager.NameNotFoundException e){
    		return false;
    	}
    }
    
    public void cancelDownload(){
    	// Only sets the flag; the loop notices it after the current chunk is written and then
    	// sends UPDATE_DOWNLOAD_CANCELED.
    	canceled=true;
    }
}
