/*
 * Lists the stored cards, each row showing a shortened name, the last digits of the card number,
 * the balance, and an alarm icon when the balance is at or below a threshold read from the stored
 * defaults. Cards are loaded into the cardInfos field, which the inner adapter reads on every
 * call, so each reload replaces that list and then calls notifyDataSetChanged. A tap opens the
 * card for editing. A long press offers fuel records, top-up records, edit, delete or close. Edits
 * come back through onActivityResult, and a confirmed delete reloads the list in place, but a card
 * that still has fuel or top-up records is refused.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yh.helper.CardInfo;
import com.yh.helper.CostInfo;
import com.yh.helper.DBAdapter;
import com.yh.helper.Refueling;

import java.util.ArrayList;

public class CardListActivity extends Activity {
	
	//控件对象
	private LinearLayout ll_hasInfo;
	private LinearLayout ll_noInfo;
	private ImageView img_Back;
	private Button btn_Back;
	private TextView tv_Count;

	/**
	 * Request code for the edit screen. onActivityResult reloads the list for this code whatever
	 * the result code is, so a cancelled edit also causes a reload.
	 */
	private int EDIT_CARD_RESULT=1003;
	
	//定义系统数据对象
	private ArrayList<CardInfo> cardInfos = new ArrayList<CardInfo>();
	//参数变量
	private boolean hasCard;
	/**
	 * getView compares balances with <=, so a balance of exactly 500.0 still shows the alarm icon.
	 */
	private float AlarmValue=500;//警告值
	
	//适配器
	private CardAdapter cardAdapter;
	/**
	 * Used only to build the count text, for example "3条记录" for three cards.
	 */
	private int CountNum=0;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardlist);
		//控件事件绑定
		CreateControl();

	}
	/*
	 * =====================================================================
	 * 函数名：CreateControl
	 * 功	  能：事件方法定义
	 * 参	  数：无
	 * 返 回 值：无			
	 * =====================================================================
	 */
	private void CreateControl(){

		// The views are looked up before GetAllCard so that the visibility switch below can use
		// them right after loading.
		ll_hasInfo = (LinearLayout)findViewById(R.id.ll_hasInfo);
		ll_noInfo = (LinearLayout)findViewById(R.id.ll_noInfo);
		img_Back=(ImageView)findViewById(R.id.img_Back);
		btn_Back = (Button)findViewById(R.id.btn_Back);
		tv_Count = (TextView)findViewById(R.id.tv_Count);
		ListView listView = (ListView)findViewById(R.id.lv_Card);
		
		//加载所有刷卡记录
		GetAllCard();
		//显示列表
		if (!hasCard){
			// With no cards, the list area is hidden and the empty-state panel is shown. tv_Count
			// is left as the layout sets it here, while updateInfo hides it explicitly.
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
		}else{
			//记录数
			CountNum= cardInfos.size();
			tv_Count.setVisibility(View.VISIBLE);
			tv_Count.setText(CountNum + "条记录");
		}		
		
		// The adapter is created after GetAllCard, so its first getCount already sees the loaded
		// list.
		cardAdapter = new CardAdapter(this);
		listView.setAdapter(cardAdapter); 
		// position indexes cardInfos directly, matching the order in which the adapter draws its
		// rows.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
								    int position, long id) {
				// select one item,Go to this edit activity
				Intent i = new Intent(CardListActivity.this,EditCardActivity.class);
				i.putExtra("EditMode", true);
				// The card is identified by its FID rather than by its list position, and
				// startActivityForResult lets onActivityResult reload the list once the edit
				// screen returns.
				i.putExtra("editID", cardInfos.get(position).getFID());
				startActivityForResult(i, EDIT_CARD_RESULT);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
	             {
	                 public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
	                         long id)
	                 {
	                	 // Captured as final so that the dialog callback, which runs later, still
	                	 // acts on the card that was pressed even if cardInfos is replaced in the
	                	 // meantime.
	                	 final CardInfo cardinfo=cardInfos.get(position);
	                	 final String name = cardinfo.getName();
	                     // The item order fixes the which values: 0 fuel records, 1 top-up
	                     // records, 2 edit, 3 delete, 4 close.
	                     new AlertDialog.Builder(CardListActivity.this).setTitle("功能选择("+name+")").setItems(
	                             new CharSequence[]
	                                          { "该卡加油记录","该卡充值记录","编辑","删除","返回" },
	                                          new DialogInterface.OnClickListener(){
	                                               public void onClick(DialogInterface dialog,
	                                                        int which)
	                                               {
	                                            	   if (which==0)//查看该卡的加油记录
	                	                               {
	                                            		Intent i = new Intent(CardListActivity.this,RecordActivity.class);
	                                 					i.putExtra("hasCardId", true);
	                                 					// The FID is sent as text here, but unconverted in
	                                 					// the edit and cost intents, so each receiving
	                                 					// screen must read its extra with the matching
	                                 					// getter.
	                                 					i.putExtra("FCardID", String.valueOf(cardinfo.getFID()));
	                                 					startActivity(i);
	                                 					overridePendingTransition(R.anim.fade, R.anim.hold);
	                	                               }
	                                            	   else if (which==1)//查看该卡的充值记录
	                	                               {
	                                            		Intent i = new Intent(CardListActivity.this,CostListActivity.class);
	                                 					i.putExtra("UseCard", true);
	                                 					i.putExtra("TypeID", 1);//刷卡记录
	                                 					// The UseCard flag, TypeID 1 and this card's FID in
	                                 					// Type2ID are the three extras that the cost list
	                                 					// receives.
	                                 					i.putExtra("Type2ID",cardinfo.getFID());//刷卡ID
	                                 					startActivity(i);
	                                 					overridePendingTransition(R.anim.fade, R.anim.hold);
	                	                               }
	                                            	   else if (which==2)//编辑
	                                                   {
	                	                            	   Intent i = new Intent(CardListActivity.this, EditCardActivity.class);
	                	               					   i.putExtra("EditMode", true);
	                	               					   i.putExtra("editID",cardinfo.getFID());
	                	               					   // Uses the same request code as a plain tap, so both
	                	               					   // ways of editing reload the list through
	                	               					   // onActivityResult.
	                	               					   startActivityForResult(i, EDIT_CARD_RESULT);
	                	               					   overridePendingTransition(R.anim.fade, R.anim.hold);
	                                                   }
	                                            	   else if (which==3)//删除
	                	                               {
	                                            		 // The name is passed only for the confirmation text.
	                                            		 // The record checks and the delete itself run after
	                                            		 // the user confirms.
	                                            		 onDeleteClick(cardinfo,name);
	                	                               }
	                                            	   else if (which==4)//返回
                                                       {
                                                       		// Choosing any item already closes a list dialog
                                                       		// built with setItems, so this branch adds no other
                                                       		// action.
                                                       		dialog.dismiss();
                                                       }
	                                               }
	                                          }).show();
	                     // Returning true consumes the long press, so the release is not also
	                     // treated as a normal item click.
	                     return true;
	                 }
	             });

		
		
        // The image and the button below both close the screen the same way.
        img_Back.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				//返回前一界面
				finish();				
			}            
        });
        btn_Back.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				//返回前一界面
				finish();				
			}            
        });
	}
	
	//以下定义事件函数内容
	
	 //========================  数据查询方面 ==============================
	 /*
	  * =====================================================================
	  * 函数名：GetAllCard
	  * 功	   能：获取所有刷卡记录
	  * 参            数：无
	  * 返 回 值：无			
	  * =====================================================================
	  */
     private void  GetAllCard(){	
    	 // Reloads cards and then the alarm threshold from the fourth default value. A value that
    	 // is not a number keeps the previous threshold, 500 at first.
    	 cardInfos=DBAdapter.getInstance(this).getAllCardInfo(false);
    	
 		// An empty result leaves hasCard false, which makes CreateControl show the empty-state
 		// panel.
 		if (!cardInfos.isEmpty()) hasCard = true;
 		
 		//加载警告参数值
 		AlarmValue=(float)CommonFunctions.StringToDoubleDef(DBAdapter.getInstance(this).getDefaultValue()[3], AlarmValue);
	  }
     
     @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	 if (requestCode==EDIT_CARD_RESULT){           
	    	 updateInfo();
         }
	}
   
 	 /*
	  * =====================================================================
	  * 函数名：updateInfo
	  * 功	   能：更新列表信息
	  * 参            数：无
	  * 返 回 值：无			
	  * =====================================================================
	  */
     private void updateInfo(){
    	//加载所有刷卡信息
         cardInfos =  DBAdapter.getInstance(this).getAllCardInfo(false);
         // Must follow the reassignment above, because the adapter reads the field afresh and
         // redraws only after this notification.
         cardAdapter.notifyDataSetChanged();//更新界面

     	// An empty list also hides the count, so deleting the last card leaves only the
     	// empty-state panel visible.
     	if (cardInfos.size()==0)//无刷卡信息
     	{
     		ll_hasInfo.setVisibility(View.GONE);
 			ll_noInfo.setVisibility(View.VISIBLE);
 			tv_Count.setVisibility(View.GONE);
     	}
     	else{
     		//记录数
 			CountNum= cardInfos.size();
     		tv_Count.setText(CountNum + "条记录");
     	}
         
     } 

	 

	 
	/********************************************************
	 *                    数据适配器                         *
	 ********************************************************/
	class CardAdapter extends BaseAdapter {
		Context context;

		public CardAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			// Reads the outer field on each call, so notifyDataSetChanged alone is enough to pick
			// up a reloaded list.
			return cardInfos.size();
		}

		public CardInfo getItem(int position) {
			return cardInfos.get(position);
		}

		public long getItemId(int position) {
			// The row id is the position, not the card FID. The click handlers look cards up by
			// position in the same way.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so each row
            // starts with the alarm icon in its layout default state.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.carditem, null);            
           
            TextView tv_name = (TextView) view.findViewById(R.id.tv_Name);//卡名
            // Names longer than six characters become their first five plus "...", for example
            // "ABCDEFGHI" becomes "ABCDE...".
            tv_name.setText(CommonFunctions.shortString(cardInfos.get(position).getName()));
            
            TextView tv_CardID= (TextView)view.findViewById(R.id.tv_CardID);//卡号
            // Card numbers longer than ten characters show "..." and then their last eight, for
            // example "6222020012345678" becomes "...12345678". Shorter numbers are shown whole.
            tv_CardID.setText(CommonFunctions.LastString(cardInfos.get(position).getCardID(),8));            
            
            TextView tv_Balance = (TextView) view.findViewById(R.id.tv_Balance);//余额
            tv_Balance.setText(Float.valueOf(cardInfos.get(position).getBalance()).toString());
            
            ImageView img_Alarm = (ImageView) view.findViewById(R.id.img_Alarm);//警告
    		float bal= cardInfos.get(position).getBalance();  		
    		// With a threshold of 500, balances of 500.0 or 120.5 show the icon and 500.01 does
    		// not. The icon is only ever made visible here, never hidden.
    		if (bal<=AlarmValue)img_Alarm.setVisibility(View.VISIBLE);
            
            return view;
		}
	}
	
	 /*
	  * =====================================================================
	  * 函数名：onDeleteClick
	  * 功	   能：删除信息确认
	  * 参            数：
	  *       1.cardinfo：要删除的卡
	  *       2.name：    卡名
	  * 返 回 值：无			
	  * =====================================================================
	  */
     private void onDeleteClick(final CardInfo cardinfo,String name) {    	               
       // The confirmation comes first. Nothing is checked or deleted until the positive button is
       // pressed.
       new AlertDialog.Builder(CardListActivity.this)
                .setTitle("删除")
                .setMessage("确定删除”"+name+"“的信息么？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialoginterface, int i) {
                    	//判断加油/充值记录，有则不能删除
                       ArrayList<Refueling> refuelings=DBAdapter.getInstance(CardListActivity.this).getAllRefuelingByCardId(cardinfo.getFID()+"",true);//加油记录
                       ArrayList<CostInfo> costInfos=DBAdapter.getInstance(CardListActivity.this).getAllCostInfoByCardID(cardinfo.getFID()+"");  //充值记录
                       // If any fuel or top-up record refers to the card, an error toast is shown
                       // and the method returns before deleteCardInfo, so the card stays stored.
                       if(refuelings.size()> 0||costInfos.size()>0){
                			CommonFunctions.ShowErrorToastShort(CardListActivity.this,"已有此卡相关加油/充值记录,不能被删除!");
               	            return;
               			}
                        // Any exception from the delete is shown as an error toast with its text.
                        // The success toast and the reload happen only when deleteCardInfo returns
                        // normally.
                        try {
                    		DBAdapter.getInstance(CardListActivity.this).deleteCardInfo(cardinfo);
                    		//提示
                    		CommonFunctions.ShowToastShort(CardListActivity.this,"删除成功!");
                    		//刷新列表
                    		updateInfo();
                    	} catch (Exception e) {
                    		CommonFunctions.ShowErrorToastShort(CardListActivity.this,e.toString());
                    	}  
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                   // The empty handler means pressing cancel simply closes the dialog.
                   public void onClick(DialogInterface dialog, int id) {

                   }
                })
                .create().show();
    } 

}
