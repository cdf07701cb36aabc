/*
 * Lists cost records and shows their count and total. Intent extras decide which records are
 * loaded: a search SQL string, a fuel card's records, one cost type, or all records when TypeID is
 * 0. The inner CostAdapter draws rows straight from the shared costInfos field. Rows with Type1
 * "1" are recharge records and open RechargeActivity read-only; other rows open CostOthersActivity
 * for editing. Long-press dialogs offer view or edit and delete, and updateInfo reloads the list
 * and totals after a delete or an edit result.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yh.helper.CarInfo;
import com.yh.helper.CardInfo;
import com.yh.helper.CostInfo;
import com.yh.helper.DBAdapter;
import com.yh.helper.TypeInfo;

import java.util.ArrayList;

public class CostListActivity extends Activity
{
	// 控件定义
	private ImageView img_Back;
	private Button btn_Back;
	private TextView tv_Count;
	private TextView tv_NumCost;
	private LinearLayout ll_hasInfo;
	private LinearLayout ll_noInfo;
		
	// 定义变量
	private int EDIT_COST_RESULT = 1010;
	private boolean hasCost;
	private CostAdapter costAdapter;
	private ArrayList<CostInfo> costInfos = new ArrayList<CostInfo>();
	// 分类ID
	private int TypeID = 0;
	// 待搜索语句
	private String SearchSql = "";
	
	// 其他参数
	private int Type2ID = 0;
	/**
	 * When true (and not a search), records are loaded by card ID Type2ID and TypeID is ignored.
	 */
	private boolean UseCard = false;
	
	//是否搜索结果
	private boolean searchInfo = false;
	
	// 统计结果
	private int CountNum = 0;
	private String NumCost = "";
	/**
	 * Sum of record prices shown in the header; updateInfo resets it to 0 before re-summing so
	 * totals don't pile up across reloads.
	 */
	private float Cost = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.costlist);

		// 获取所需参数
		Bundle b = this.getIntent().getExtras();
		// Without extras the defaults apply: no search, no card, TypeID 0, so every cost record is
		// loaded.
		if (b != null)
		{
			UseCard = b.getBoolean("UseCard");
			TypeID = b.getInt("TypeID");
			Type2ID = b.getInt("Type2ID");
			searchInfo = b.getBoolean("searchInfo");
			SearchSql = b.getString("SearchSql");
		}

		// 创建控件
		CreateControl();
	}

	// 执行初始化
	private void CreateControl()
	{
		// 初始化控件参数
		ll_hasInfo = (LinearLayout) findViewById(R.id.ll_hasInfo);
		ll_noInfo = (LinearLayout) findViewById(R.id.ll_noInfo);
		// ImageView
		img_Back = (ImageView) findViewById(R.id.img_Back);
		// Button
		btn_Back = (Button) findViewById(R.id.btn_Back);
		// TextView、ListView
		tv_Count = (TextView) findViewById(R.id.tv_Count);
		tv_NumCost = (TextView) findViewById(R.id.tv_NumCost);
		ListView listView = (ListView) findViewById(R.id.lv_Cost);

		// 搜索信息
		GetAllCost(); 
		// Example: three records priced 10, 20.5 and 30 give CountNum 3 and Cost 60.5, shown as
		// "记录:3条      金额:60.5元".
		if (hasCost == true)
		{
			CountNum = costInfos.size();
			for (int i = 0; i < CountNum; i++)
				Cost += costInfos.get(i).getPrice();
						
			NumCost = "记录:"+CountNum+"条      金额:"+Cost+"元";
			tv_NumCost.setText(NumCost);
		}
		else
		{
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
		}
				
		// The adapter is attached even when the list is empty, so a later updateInfo can call
		// notifyDataSetChanged on it.
		costAdapter = new CostAdapter(this);
		listView.setAdapter(costAdapter);

		// 设置监听器
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Type1 is stored as a string and parsed here; 1 marks a fuel-card recharge
				// record.
				int t = Integer.valueOf(costInfos.get(position).getType1());
				if (t == 1) //油卡充值记录
				{
					// 跳转
					Intent i = new Intent(CostListActivity.this, RechargeActivity.class); 
					i.putExtra("CheckMode", true);          
					// The cost ID goes to RechargeActivity as a string, while the edit path below
					// passes FID unconverted as "EditID".
					i.putExtra("checkCostID", costInfos.get(position).getFID()+""); 
					i.putExtra("checkCardID", costInfos.get(position).getType2());
					startActivity(i);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
				else
				{	
					// 记录编辑
					// 跳转
					Intent i = new Intent(CostListActivity.this, CostOthersActivity.class); 
					i.putExtra("EditMode", true);          
					i.putExtra("EditID", costInfos.get(position).getFID());  
					i.putExtra("Type1", Integer.valueOf(costInfos.get(position).getType1())); 
					// Started for a result so onActivityResult reloads the list after editing; the
					// recharge view above uses plain startActivity and triggers no reload.
					startActivityForResult(i,EDIT_COST_RESULT);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
			}
		});
		
		listView.setOnItemLongClickListener(new OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				// Declared final so the nested dialog listeners can read the pressed record.
				final CostInfo costInfo = costInfos.get(position);
				int t = Integer.valueOf(costInfo.getType1());
				if (t == 1)
				{
					// The "which" index in the listener follows this array order: 0 view details,
					// 1 delete, 2 back.
					new AlertDialog.Builder(CostListActivity.this).setTitle("功能选择").setItems(new String[] { "查看明细", "删除", "返回" },
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// 查看明细
									if (which == 0)
									{
										// 跳转
										Intent i = new Intent(CostListActivity.this, RechargeActivity.class); 
										i.putExtra("CheckMode", true);          
										i.putExtra("checkCostID", costInfo.getFID()+""); 
										i.putExtra("checkCardID", costInfo.getType2());
										startActivity(i);
										overridePendingTransition(R.anim.fade, R.anim.hold);
									}
									else if (which == 1) //删除
									{
										final String cardid = costInfo.getType2();
										// Balance and price are read when "删除" is chosen, before
										// the confirmation, from the first card returned for the
										// record's Type2.
										final float balance = DBAdapter.getInstance(CostListActivity.this).getCardInfoById(cardid).get(0).getBalance();
										final float price = costInfo.getPrice();
										new AlertDialog.Builder(CostListActivity.this).setTitle("删除")
												.setMessage("删除充值记录也将会从卡中扣除相应金额。\n确定删除这条油费充值记录么？")
												.setPositiveButton("确定", new DialogInterface.OnClickListener()
												{
													  public void onClick(DialogInterface dialoginterface, int i)
													  {
														  // Deleting a recharge takes its amount back off the
														  // card and is refused if that would go negative.
														  // Example: balance 100 and price 30 leave NowMoney
														  // 70; price 120 is refused with a toast.
														  if(price<=balance)
														  {
															    float NowMoney = balance-price;
															    try
															    {
																   // The record is deleted before the balance is
																   // written. An exception from either call is shown as
																   // a toast, and updateInfo is then skipped.
																   DBAdapter.getInstance(CostListActivity.this).deleteCostInfoById(costInfo.getFID()+"");
																   //更新卡余额
																   DBAdapter.getInstance(CostListActivity.this).updateBalanceById(cardid, NowMoney);
																   CommonFunctions.ShowToastShort(CostListActivity.this, "删除成功!");
																   updateInfo();
															    }
															    catch (Exception e)
															    {
																   CommonFunctions.ShowErrorToastShort(CostListActivity.this, e.toString());
															    }
														  }
														  else
														  {
															  CommonFunctions.ShowErrorToastShort(CostListActivity.this, "油卡余额不足,删除记录失败!");
														  }
													  }
												})
												.setNegativeButton("取消", new DialogInterface.OnClickListener()
												{
													public void onClick(DialogInterface dialog, int id)
													{

													}
												}).create().show();
									}
									else if (which == 2)
									{
										dialog.dismiss();
									}
								}
							}).show();
				}
				else
				{	
					// The type name for the confirmation text is fetched when the row is
					// long-pressed, taking the first type row for the record's Type2.
					final String name = DBAdapter.getInstance(CostListActivity.this).getAllTypeInfoById(costInfo.getType2()).get(0).getName();
					new AlertDialog.Builder(CostListActivity.this).setTitle("功能选择").setItems(new String[] { "编辑", "删除", "返回" },
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// 编辑
									if (which == 0)
									{
										// 跳转
										Intent i = new Intent(CostListActivity.this, CostOthersActivity.class); 
										i.putExtra("EditMode", true);          
										i.putExtra("EditID", costInfo.getFID());  
										i.putExtra("Type1", Integer.valueOf(costInfo.getType1())); 
										startActivityForResult(i,EDIT_COST_RESULT);
										overridePendingTransition(R.anim.fade, R.anim.hold);
									}
									else if (which == 1) //删除
									{

										new AlertDialog.Builder(CostListActivity.this).setTitle("删除").setMessage("确定删除这笔”" + name + "“的信息么？")
												.setPositiveButton("确定", new DialogInterface.OnClickListener()
												{
													  public void onClick(DialogInterface dialoginterface, int i)
													  {
														  try
														  {
															  // Unlike the recharge branch, this delete changes no
															  // card balance.
															  DBAdapter.getInstance(CostListActivity.this).deleteCostInfo(costInfo);
															  CommonFunctions.ShowToastShort(CostListActivity.this, "删除成功!");
															  updateInfo();
														  }
														  catch (Exception e)
														  {
															  CommonFunctions.ShowErrorToastShort(CostListActivity.this, e.toString());
														  }
													  }
												})
												.setNegativeButton("取消", new DialogInterface.OnClickListener()
												{
													public void onClick(DialogInterface dialog, int id)
													{

													}
												}).create().show();
									}
									else if (which == 2)
									{
										dialog.dismiss();
									}
								}
							}).show();
				}
				// Returning true consumes the long press, so the item-click handler does not also
				// fire.
				return true;
			}
		});

		// 返回监听
		img_Back.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});

		btn_Back.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});

	}

	// 获得费用记录
	private void GetAllCost()
	{
		// Source priority is search first, then card, then TypeID (0 meaning all); hasCost becomes
		// true only for a non-empty result.
		if (!searchInfo)
		{
			if (UseCard)
			{
				// 获得当前卡金额记录
				costInfos = DBAdapter.getInstance(this).getAllCostInfoByCardID(Type2ID + "");
				if (!costInfos.isEmpty())
					hasCost = true;
			}
			else
			{
				if (TypeID == 0)
				{
					costInfos = DBAdapter.getInstance(this).getAllCostInfo();
					if (!costInfos.isEmpty())
						hasCost = true;
				}
				else
				{
					costInfos = DBAdapter.getInstance(this).getAllCostInfo(TypeID + "");
					if (!costInfos.isEmpty())
						hasCost = true;
				}
			}
		}
		else
		{
			costInfos = DBAdapter.getInstance(this).getAllCostInfoBySearch(SearchSql);
			if (!costInfos.isEmpty())
				hasCost = true;
		}
		
	}
	
	// 返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Reloads whatever the resultCode is, so backing out of the editor also refreshes.
		if (requestCode == EDIT_COST_RESULT)
		{
			updateInfo();
		}
	}

	// 更新数据
	private void updateInfo()
	{
		// Uses the same source selection as GetAllCost, but here the header and panels are driven
		// by the list size rather than hasCost.
		if (!searchInfo)
		{
			if (UseCard)
				costInfos = DBAdapter.getInstance(this).getAllCostInfoByCardID(Type2ID + "");
			else
			{
				if (TypeID == 0)
					costInfos = DBAdapter.getInstance(this).getAllCostInfo();
				else
					costInfos = DBAdapter.getInstance(this).getAllCostInfo(TypeID + "");
			}
		}
		else
		{
			costInfos = DBAdapter.getInstance(this).getAllCostInfoBySearch(SearchSql);
			if (!costInfos.isEmpty())
				hasCost = true;
		}
		// The adapter reads the costInfos field on every call, so after the field is reassigned
		// this notification is enough to show the new list.
		costAdapter.notifyDataSetChanged();
		// Only the empty case changes panel visibility; a non-empty result just updates the count
		// and total text.
		if (costInfos.size()!=0)
		{
			CountNum = costInfos.size();
			Cost = 0;
			for (int i = 0; i < CountNum; i++)
				Cost += costInfos.get(i).getPrice();
					
			NumCost = "记录:"+CountNum+"条      金额:"+Cost+"元";
			tv_NumCost.setText(NumCost);
		}
		else
		{
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the outer costInfos field directly instead of keeping its own copy; item IDs are
	 * simply positions.
	 */
	class CostAdapter extends BaseAdapter
	{
		Context context;

		public CostAdapter(Context context)
		{
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return costInfos.size();
		}

		@Override
		public CostInfo getItem(int position)
		{
			return costInfos.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// convertView is not reused, so a fresh row layout is inflated on every call.
			View view = null;
			// 判断
			if (costInfos.get(position).getType1().equals("1"))
			{
				view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.rechargeitem, null);
				// 日期
				String date = costInfos.get(position).getDate();
				// With TypeID 0 the date gets a type prefix: Type1 "3" and date D become "[3]D".
				if (TypeID == 0)
					date = "[" + costInfos.get(position).getType1() + "]" + date;
				TextView tv_Date = (TextView) view.findViewById(R.id.tv_Date);
				tv_Date.setText(date);
				// 油卡
				String cardid = costInfos.get(position).getType2();
				CardInfo cardInfo = null;
				// A card ID of "0" means the record has no card, and "无油卡信息" is shown; otherwise
				// the first matching card's name is shown.
				if (!cardid.equals("0"))
					cardInfo = DBAdapter.getInstance(CostListActivity.this).getCardInfoById(cardid).get(0);
				TextView tv_License = (TextView) view.findViewById(R.id.tv_License);
				if (cardInfo == null)
					tv_License.setText("无油卡信息");
				else
				{
					tv_License.setText(cardInfo.getName());
				}
				// 价格
				TextView tv_Price = (TextView) view.findViewById(R.id.tv_Price);
				tv_Price.setText(costInfos.get(position).getPrice() + "");

			}
			else
			{
				view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.costitem, null);
				// 日期
				String date = costInfos.get(position).getDate();
				if (TypeID == 0)
					date = "[" + costInfos.get(position).getType1() + "]" + date;
				TextView tv_Date = (TextView) view.findViewById(R.id.tv_Date);
				tv_Date.setText(date);
				// 车牌
				String carid = costInfos.get(position).getCarType();
				CarInfo carInfo = null;
				// A CarType of "0" means no car, and "无车辆信息" is shown; otherwise the first
				// matching car's license is shown.
				if (!carid.equals("0"))
					carInfo = DBAdapter.getInstance(CostListActivity.this).getCarInfoById(carid).get(0);
				TextView tv_License = (TextView) view.findViewById(R.id.tv_License);
				if (carInfo == null)
					tv_License.setText("无车辆信息");
				else
				{
					tv_License.setText(carInfo.getLicense());
				}
				// 价格
				TextView tv_Price = (TextView) view.findViewById(R.id.tv_Price);
				tv_Price.setText(costInfos.get(position).getPrice() + "");
			}
			return view;
		}

	}
}
