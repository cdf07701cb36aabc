/*
 * Static helpers used by the app's screens: turning strings into numbers, booleans and dates with
 * fallbacks, formatting dates, writing, appending and reading private app files, keeping an error
 * log that restarts past about one megabyte, and showing plain toasts or toasts with an alert
 * icon. There are also a short MD5-based hex string, string trimming for display, decimal
 * rounding, and day or minute differences between date strings. None of the methods keeps state
 * between calls. The public DatePick field is the only static variable.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/****************
* 公共方法类
*****************/
public class CommonFunctions {
	/******常量 *******/
	public static final int LOADING_DATA_FAILED       = 0;//数据加载失败
	public static final int LOADING_DATA_COMPLETED    = 1;//数据载入完成
	public static final int LOADING_DATA_BEGIN    = 2;//数据开始载入
	/******变量 *******/
	public static String  DatePick     = "2011-1-1";
	/*
	 * =====================================================================
	 * 函数名：StringToIntDef
	 * 功	       能：字符串转换整型,有默认值
	 * 参	       数：aString   对象字符串 
	 *                              aDeafult  默认值
	 * 返 回 值：结果	
	 * =====================================================================
	 */
	public static int StringToIntDef(String aString, int aDefault) {
		// The default is assigned first, so a null or unparseable string, which makes parseInt
		// throw, returns it unchanged. For example "12a" with default 5 gives 5, and " 12" with
		// its space also gives 5.
		int val = aDefault;
		try {
			val = Integer.parseInt(aString);
		} catch (Exception e) {

		}
		return val;
	}
	/*
	 * =====================================================================
	 * 函数名：StringToDoubleDef
	 * 功	       能：字符串转换Double,有默认值
	 * 参	       数：aString       对象字符串 
	 *                              aDeafult  默认值
	 * 返 回 值：结果	
	 * =====================================================================
	 */
	public static double StringToDoubleDef(String aString, double aDefault) {
		// Same pattern as StringToIntDef: "3.5" gives 3.5, while null or "" makes parseDouble
		// throw and aDefault is returned.
		double val = aDefault;
		try {
			val = Double.parseDouble(aString);
		} catch (Exception e) {

		}
		return val;
	}	
	/*
	 * =====================================================================
	 * 函数名：StringToBoolDef
	 * 功	   能：字符串转换bool,有默认值
	 * 参	   数：aString   对象字符串 
	 *           aDeafult  默认值
	 * 返 回 值：结果	
	 * =====================================================================
	 */
	public static boolean StringToBoolDef(String aString, boolean aDefault) {
		// Only "true" or "false" (case ignored) is read; null or any other text gives aDefault.
		boolean val = aDefault;
		try {
			if (aString.equalsIgnoreCase("true") || aString.equalsIgnoreCase("false"))
				val = Boolean.parseBoolean(aString);
		} catch (Exception e) {

		}
		return val;
	}
	/*
	 * =====================================================================
	 * 函数名：StringToDateDef
	 * 功	   能：字符串转换为日期格式
	 * 参	   数：
	 *         1.aString：     源字符串
	 *         2.strFormat：   字符串的日期格式  "yyyy-MM-dd"
	 *         3.aDefault:      默认日期
	 * 返 回 值：结果	
	 * =====================================================================
	 */
	public static Date StringToDateDef(String aString, String strFormat,Date aDefault) {
		Date val = aDefault;
		try {	
			// A new formatter is built on each call. SimpleDateFormat is lenient by default, so
			// "2011-13-01" with "yyyy-MM-dd" rolls over to January 2012 instead of falling back to
			// aDefault.
			SimpleDateFormat sf = new SimpleDateFormat(strFormat);
	        // A null string or format, or text that does not match the format, throws inside the
	        // try and leaves aDefault as the result.
	        val  = sf.parse (aString);
		} catch (Exception e) {
		}
		return val;
	}
	/*
	 * =====================================================================
	 * 函数名：FormatDate
	 * 功	   能：把日期转换为字符串
	 * 参	   数：strFormat：日期用什么格式，如"yyyy-MM-dd"
	 * 返 回 值：结果	
	 * =====================================================================
	 */
	public static String FormatDate(Date date, String strFormat) {
		// date must not be null, because format throws on a null date. No default applies here.
		SimpleDateFormat sf = new SimpleDateFormat(strFormat);
		return sf.format(date);
	}
	/*
	 * =====================================================================
	 * 函数名：getNow
	 * 功	   能：当前时间
	 * 参	   数：无
	 * 返 回 值：结果	
	 * =====================================================================
	 */
     public static Date getNow() {
        Date dt = new Date(System.currentTimeMillis());
        return dt;
     }
 	/*
	 * =====================================================================
	 * 函数名：WriteFile
	 * 功	   能：写入文件
	 * 参	   数：
     *       1.activity：上下文
     *       2.fileName：文件名
     *       3.text：     文件内容
	 * 返 回 值：结果	
	 * =====================================================================
	 */
     public static void WriteFile(Activity activity, String fileName, String text)	throws IOException {
         OutputStream os = null;
         OutputStreamWriter osw = null;
         try {
                 // MODE_PRIVATE replaces any existing content of the file in the app's private
                 // storage, unlike AppendFile, which uses MODE_APPEND.
                 os = activity.openFileOutput(fileName, Activity.MODE_PRIVATE);
                 // The writer uses the platform default charset, as does the reader in ReadFile,
                 // so text written here reads back unchanged.
                 osw = new OutputStreamWriter(os);
                 osw.write(text);

                 
         } finally {
                 if (osw != null) {
                	 // The writer is closed first so its buffered characters are flushed into os
                	 // before os itself is closed.
                	 osw.close();
                }
                	 if (os != null) {
                	 os.close();
                }
        }
     }
	 /*
	 * =====================================================================
	 * 函数名：ReadFile
	 * 功	   能：读取文件
	 * 参	   数：
     *       1.activity：上下文
     *       2.fileName：文件名
	 * 返 回 值：结果	
	 * =====================================================================
	 */
     public static String ReadFile(Activity activity, String fileName) throws IOException {
         InputStream is = null;
         InputStreamReader isr = null;
         try {
                 is = activity.openFileInput(fileName);
                 isr = new InputStreamReader(is);
                 // Reads in chunks of up to 10240 chars until the end of the file.
                 char[] bytes = new char[10240];
                 int len = isr.read(bytes, 0, bytes.length);
                 //空文件
                 if (len < 0) {
                	 // A file with no characters returns an empty string rather than null. A
                	 // missing file makes openFileInput throw FileNotFoundException, which reaches
                	 // the caller.
                	 return "";
                 }
                 StringBuilder text = new StringBuilder().append(bytes, 0, len);
                 // The loop stops when read returns -1. A 25000-character file may arrive as
                 // chunks of 10240, 10240 and 4520.
                 while ((len = isr.read(bytes, 0, bytes.length)) > 0) {
                	 text.append(bytes, 0, len);
                 }
                 return text.toString();
         } finally {
                 if (isr != null) {
                	 isr.close();
                 }
                 if (is != null) {
                	 is.close();
                }
          }
     }
	 /*
	 * =====================================================================
	 * 函数名：AppendFile
	 * 功	   能：追加文件内容
	 * 参	   数：
     *       1.activity：上下文
     *       2.fileName：文件名
     *       3.text：     文件内容
	 * 返 回 值：结果	
	 * =====================================================================
	 */
     public static void AppendFile(Activity activity, String fileName, String text)	throws IOException {
         OutputStream os = null;
         OutputStreamWriter osw = null;
         try {
                 // MODE_APPEND writes after any existing content and creates the file if it does
                 // not exist.
                 os = activity.openFileOutput(fileName, Activity.MODE_APPEND);
                 osw = new OutputStreamWriter(os);
                 osw.write(text);
                 
                 
         } finally {
                 if (osw != null) {
                	 osw.close();
                }
                 if (os != null) {
                	 os.close();
                }
        }
     }
     
  	 /*
 	 * =====================================================================
 	 * 函数名：WriteErrorLog
 	 * 功	   能：错误日志
 	 * 参	   数：
      *       1.activity：上下文
      *       2.errLog：错误信息
 	 * 返 回 值：结果	
 	 * =====================================================================
 	 */
	 public static void WriteErrorLog(Activity activity,String errLog){  
		 try{
			String fileName = "errorlog.txt";
			File f=activity.getFileStreamPath(fileName);
			// When the file exceeds 1024000 bytes, the next entry overwrites it, so the log
			// restarts with just that entry. Otherwise entries accumulate. No separator or newline
			// is added between entries.
			if(f.exists() && f.length()>1024000) 
				WriteFile(activity, fileName, errLog);//超过1M则重写，否则追加数据
			else 
				AppendFile(activity, fileName, errLog);
		}catch(Exception e){
			
		}
	 }
     
     /*
  	 * =====================================================================
  	 * 函数名：ShowToast
  	 * 功	   能：提示信息
  	 * 参	   数：
       *       1.context：上下文
       *       2.text：文字信息
  	 * 返 回 值：结果	
  	 * =====================================================================
  	 */
 	 public static void ShowToastShort(Context context,String text){
 		 // Toasts must be created on a thread with a Looper, normally the UI thread. The same
 		 // holds for every toast helper below.
 		 Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
 	 }
 	 public static void ShowToastLong(Context context,String text){
 		 Toast.makeText(context, text, Toast.LENGTH_LONG).show();
 	 }
 	 /********** 加入错误提示*****************/
 	public static void ShowErrorToast(Context context, String toastText,int showTime) {  
 	        // makeText builds the standard toast view. setView then replaces it with the custom
 	        // layout, so the text has to be set again on the TextView.
 	        Toast toast = Toast.makeText(context, toastText, showTime);  
 	        toast.setGravity(Gravity.CENTER, 0, 0);  
 	        // A LinearLayout is horizontal by default, so the icon and the text sit side by side.
 	        LinearLayout toastView = new LinearLayout(context);  
 	        TextView textView = new TextView(context);  
 	        textView.setText(toastText);  
 	        toastView.addView(textView);  
 	        toast.setView(toastView);  
 	        ImageView imageCodeProject = new ImageView(context);  
 	        imageCodeProject.setImageResource(android.R.drawable.ic_dialog_alert); 
 	        // Index 0 places the alert icon before the text that was added first.
 	        toastView.addView(imageCodeProject, 0);  
 	        toast.show();  
 	    } 
 	
 	public static void ShowErrorToastShort(Context context,String toastText) {  
        ShowErrorToast(context,toastText,Toast.LENGTH_SHORT);  
    } 
 	
 	public static void ShowErrorToastLong(Context context,String toastText) {  
        ShowErrorToast(context,toastText,Toast.LENGTH_LONG);  
    } 

 	/**********MD5加密函数****************/
 	public static String getMD5(String content) {  
 	    MessageDigest digest = null;  
 	    try {  
 	        digest = MessageDigest.getInstance("MD5");  //MD5加密方式
 	        digest.reset();  
 	        // The text is hashed as its UTF-8 bytes, so the same string gives the same result on
 	        // every device.
 	        digest.update(content.getBytes("UTF-8"));  
 	    } catch (NoSuchAlgorithmException e) {   
 	    } catch (UnsupportedEncodingException e) { 
 	    }  
 	 
 	    byte[] byteArray = digest.digest();
 	    //16进制
 	    StringBuffer md5StrBuff = new StringBuffer();  
 	    for (int i = 0; i < byteArray.length; i++) {           

 	        // Each byte is masked to 0–255 and written as exactly two hex digits, so byte 0x0A
 	        // becomes "0a" and the full string is 32 characters for the 16-byte digest.
 	        if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)  
 	            md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));  
 	        else  
 	            md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));  
 	    }
 	    //截取指定位数
 	    return md5StrBuff.substring(8, 24).toString().toUpperCase(); 
 	}  
	 /*
	 * =====================================================================
	 * 函数名：Substring
	 * 功	   能：子串操作
	 * 参	   数：
     *       1.str：      源字符串
     *       2.startIndex：起始位置
     *       3.len：   子串长度
	 * 返 回 值：结果	
	 * =====================================================================
	 */
 	public static String Substring(String str, int startIndex, int len) {
   	 String substr="";
   	 // An empty string or a negative start or length returns "". startIndex must not exceed the
   	 // string length, because substring throws beyond it.
   	 if (str.length() == 0 || startIndex<0 || len<0){
			return "";
		}
		// A length running past the end is clipped, so Substring("abcdef", 4, 5) gives "ef", while
		// Substring("abcdef", 1, 3) gives "bcd".
		if(startIndex+len >str.length())   	 
			{substr=str.substring(startIndex);
			}
		else  
			substr=str.substring(startIndex,startIndex+len);
		return substr;		
	}
 	public static String Substring(String str, int startIndex) {
   	 String substr="";
   	 if (str.length() == 0 || startIndex<0 ){
			return "";
		}
		// startIndex equal to the length gives "", and a larger one throws from substring.
		substr=str.substring(startIndex);
		return substr;		
	}
 	/*
	 * =====================================================================
	 * 函数名：DateInterval
	 * 功	   能：两个日期的间隔月数（目前固定返回1）
	 * 参	   数：
     *       1.PreviousDate：      开始日期
     *       2.NextDate：结束日期
	 * 返 回 值：结果	
	 * =====================================================================
	 */
 	public static int DateInterval(Date PreviousDate,Date NextDate){
 		int MonthInterval=1;
 		
 		return MonthInterval;
 	}
 	/*
	 * =====================================================================
	 * 函数名：stringToDate
	 * 功	   能：根据format字符串把一个str字符串转化为java.util.Date类型
	 * 参	   数：
     *        1.aDate：   字符串
     *       2.aFormat：   格式
	 * 返 回 值：结果	
	 * =====================================================================
	 */
    public static Date stringToDate(String aDate,String aFormat) {   
        // Unlike StringToDateDef, this uses parse with a ParsePosition, which does not throw. Text
        // that cannot be parsed returns null.
        if(aDate == null) return null;   
        ParsePosition pos = new ParsePosition(0);   
        SimpleDateFormat simpledateformat = new SimpleDateFormat(aFormat);    //format   
        // Parsing stops at the end of the matched date and ignores trailing text, so
        // "2014-03-14abc" with "yyyy-MM-dd" still gives 14 March 2014.
        Date stringDate = simpledateformat.parse(aDate, pos);  
        return stringDate;   
    }
    /*
	 * =====================================================================
	 * 函数名：GetVolume
	 * 功	   能：根据单价和加油金额换算加油量
	 * 参	   数：
     *       1.unitPrice：单价
     *       2.Price：    加油金额
	 * 返 回 值：结果	
	 * =====================================================================
	 */
    public static float GetVolume(float unitPrice,float Price){ 
		// Example: a unitPrice of 7.5 and a Price of 300 give 40.0. Because this is float
		// division, a unitPrice of 0 yields Infinity or NaN instead of throwing.
		float volume = Price/unitPrice;//加油量
		//返回
		return volume;
    	} 

	/******截取去掉过长的店面名称*******************/
	public static String shortString(String name){
		String name_short=name;	
		String shortname="";
		// A name of exactly six characters is kept whole. Seven or more keep only five, plus
		// "...".
		if(name_short.length()>6){
			shortname=name_short.substring(0, 5)+"...";
		}else
			shortname=name_short;
		return shortname;
		
	}
	/******截取去掉过长的微博名称*******************/
	public static String WeiboString(String name){
		String name_short=name;	
		String shortname="";
		// Names of 16 or more characters keep their first ten plus "...". Names of 11 to 15
		// characters are returned unchanged.
		if(name_short.length()>15){
			shortname=name_short.substring(0, 10)+"...";
		}else
			shortname=name_short;
		return shortname;
		
	}
	/******卡号太长时只保留后几位*******************/
	public static String LastString(String name,int i){
		String name_short=name;	
		String shortname=name_short;
		int len=name_short.length();
		// The text is trimmed only when it is longer than i+2. With i=8, "1234567890" stays whole
		// and "12345678901" becomes "...45678901".
		if(name_short.length()>(i+2)){
			shortname="..."+name_short.substring(len-i, len);
		}
		return shortname;
		
	}
	/********按指定小数位数四舍五入*********/
	public static Float GetFormatFloat(float Vaule,int PointNum){
		Float realvaule=0f;
		// The BigDecimal is built from the float's printed text, not its binary value, so HALF_UP
		// applies to the digits shown. Example: 2.675f with 2 places gives 2.68.
		BigDecimal bigVolume = new BigDecimal(Float.toString(Vaule));
		bigVolume=bigVolume.setScale(PointNum, BigDecimal.ROUND_HALF_UP);
		realvaule =Float.valueOf(bigVolume.toString());
		return realvaule;
	}
	
	/******计算两个时间相隔天数，格式(2010-06-21)*******************/
	public static String getDate(String StartTime,String EndTime) throws ParseException{
	    SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
	    Date startdate = myFormatter.parse(StartTime);
	    Date enddate = myFormatter.parse(EndTime);
	    // The count is inclusive, so the same day gives 1 and 2010-06-21 to 2010-06-23 gives 3. An
	    // end before the start gives zero or a negative count, and text that does not match the
	    // format throws ParseException.
	    long day=(enddate.getTime()-startdate.getTime())/(24*60*60*1000)+1;  //加1
	    return String.valueOf(day);
	    
	}
	/******计算两个时间相隔的分钟数，格式(2014-03-14 11:39:00)*******************/
	public static String  getDateByMin(String StartTime,String EndTime) throws ParseException{
	    SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    Date startdate = myFormatter.parse(StartTime);
	    Date enddate = myFormatter.parse(EndTime);
	    // Also inclusive. From 11:39:00 to 11:41:30 is 150000 ms, which integer division turns
	    // into 2, and the +1 makes 3.
	    long min=(enddate.getTime()-startdate.getTime())/(60*1000)+1;  //加1
	    return String.valueOf(min);
	    
	}
	/******月日不足补0*******************/
	public static String ChangeDate(String oldDate){
		// Expects at least three numeric parts separated by "-". For example "2014-3-5" becomes
		// "2014-03-05". A non-numeric part throws NumberFormatException, and fewer parts throw
		// ArrayIndexOutOfBoundsException.
		int month= Integer.valueOf(oldDate.split("-")[1]);
		int day=Integer.valueOf(oldDate.split("-")[2]);
		
		String newYear=oldDate.split("-")[0];
		String newMonth;
		String newDay;
		
		// A month below 10 is rebuilt from the parsed number, so both "3" and "03" come out as
		// "03". Larger months are kept as written.
		if(month<10) newMonth="0"+month;
		else newMonth=oldDate.split("-")[1];
		
		if(day<10)   newDay="0"+day;
		else newDay=oldDate.split("-")[2];
		
		return newYear+"-"+newMonth+"-"+newDay;
	
	}
	
	
	/****************
	 * 改变时间字符串格式
	 **********/
	public static String ChangeData(Integer oldData){
		String newData="";
		
		newData=oldData+"";
		// Pads single-digit values to two characters: 7 gives "07" and 12 gives "12". A null
		// argument throws when it is unboxed for the comparison.
		if(oldData<10){
			newData="0"+oldData;
		}
		return newData;
			
	}
		
}
