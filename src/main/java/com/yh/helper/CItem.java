package com.yh.helper;

public class CItem
{
	private String ID = "";	      //ID
    private String Value = "";	  //本value
    private String Show = "";	  //显示的内容

    public CItem()
    {
	    this.ID = "";	
        this.Value = "";	
        this.Show = "";	
    }

    /** 
     构造函数

     @param _ID ID
     @param _Value 本value
     @param _Show 显示的内容
    */
    public CItem(String _ID,String _Value,String _Show)
    {
	    this.ID = _ID;	
	    this.Value = _Value;	
	    this.Show = _Show;	
    }
    
    
	/** 
     以字符串形式返回该对象 
     
     @return 字符串 
	*/
	public String toString()
	{
	    return this.Value;
	}
    
    
    /** 
     ID
    */
    public String GetID()
    {
        return this.ID;
    }

    /** 
     本value
    */
    public String GetValue()
    {
        return this.Value;
    }


    /** 
     显示的内容
    */
    public String GetShow()
    {
        return this.Show;
    }
}
