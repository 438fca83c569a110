/*
 * Builds one row for a list of transactions: goods name at top left and status at top right,
 * payment info and time on the next line, and a trade number and description stacked below them.
 * Every text starts as a placeholder and is replaced through the Set methods, which ignore null so
 * the previous text stays. The trade number and description start hidden. hideTradeNumberAndIntro
 * and displayTradeNumberAndIntro change their visibility together and record it in isHideStatus,
 * which getHideStatus reports so a caller can decide which one to call.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.util.MetricUtil;

public class TransactionListItem extends RelativeLayout
{
    private TextView goodsNameTxt;
    private TextView statusTxt;
    private TextView payInfoTxt;
    private TextView payTimeTxt;
    private TextView tradeNumTxt;
    private TextView tradeIntroTxt;
    
    /**
     * Tracks whether the trade number and description are hidden. It is kept in step by
     * hideTradeNumberAndIntro and displayTradeNumberAndIntro.
     */
    private boolean isHideStatus = true;
    
    /**
     * Ids for the RelativeLayout BELOW rules; each child needs a distinct id within this row, and
     * each row holds its own copies with the same values.
     */
    private int ID_GOODSNAME_TXT = 1;
    private int ID_STATUS_TXT = 2;
    private int ID_PAYINFO_TXT = 3;
    private int ID_PAYTIME_TXT = 4;
    private int ID_TRADENUM_TXT = 5;
    private int ID_TRADEINTRO_TXT = 6;
    
    public TransactionListItem(Context context)
    {
        super(context);
        init(context);
    }

    public TransactionListItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public TransactionListItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public void init(Context context)
    {
        // margin is 5 passed through MetricUtil.getDip; the row is padded by twice that on every
        // side, and each child adds one margin on its top and left.
        int margin=MetricUtil.getDip(context, 5);
        // AbsListView.LayoutParams so the row can be handed to a list view as an item, full width
        // and as tall as its content.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(margin*2, margin*2, margin*2, margin*2);
        
        goodsNameTxt = new TextView(context);
        RelativeLayout.LayoutParams goodsNameTxtLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        goodsNameTxtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        goodsNameTxtLayoutParams.setMargins(margin, margin, 0, 0);
        goodsNameTxt.setLayoutParams(goodsNameTxtLayoutParams);
        goodsNameTxt.setId(ID_GOODSNAME_TXT);
        goodsNameTxt.setText("商品名字");
        goodsNameTxt.setTextColor(0xff6dff00);
        addView(goodsNameTxt);
        
        statusTxt = new TextView(context);
        RelativeLayout.LayoutParams statusTxtLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        statusTxtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Aligned right, so its left margin adds no gap at the right edge; the row padding alone
        // sets that.
        statusTxtLayoutParams.setMargins(margin, margin, 0, 0);
        statusTxt.setLayoutParams(statusTxtLayoutParams);
        statusTxt.setId(ID_STATUS_TXT);
        statusTxt.setText("状态");
        statusTxt.setTextColor(0xff5a9eef);
        addView(statusTxt);
        
        payInfoTxt = new TextView(context);
        RelativeLayout.LayoutParams payInfoTxtLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        payInfoTxtLayoutParams.addRule(RelativeLayout.BELOW,goodsNameTxt.getId());
        payInfoTxtLayoutParams.setMargins(margin, margin, 0, 0);
        payInfoTxt.setLayoutParams(payInfoTxtLayoutParams);
        payInfoTxt.setId(ID_PAYINFO_TXT);
        // Built from HTML so the amount can be colored differently from the text around it;
        // SetPayInfoTxt parses its input the same way.
        payInfoTxt.setText(Html.fromHtml("<font color=\"#000000\"> XXXX支付</font><font color=\"#5a9eef\"> xx</font><font color=\"#000000\"> 元</font>"));
        addView(payInfoTxt);
        
        payTimeTxt = new TextView(context);
        RelativeLayout.LayoutParams payTimeTxtLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Below statusTxt and right-aligned, so the time sits in the right column while payInfoTxt
        // fills the left.
        payTimeTxtLayoutParams.addRule(RelativeLayout.BELOW,statusTxt.getId());
        payTimeTxtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        payTimeTxtLayoutParams.setMargins(margin, margin, 0, 0);
        payTimeTxt.setLayoutParams(payTimeTxtLayoutParams);
        payTimeTxt.setId(ID_PAYTIME_TXT);
        payTimeTxt.setTextColor(0xffb5aeb5);
        payTimeTxt.setText("2013-01-23-16:45:55");
        addView(payTimeTxt);
        
        tradeNumTxt = new TextView(context);
        RelativeLayout.LayoutParams tradeNumTxtLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The two hidden lines chain downward: tradeNumTxt goes under payInfoTxt, and
        // tradeIntroTxt under tradeNumTxt.
        tradeNumTxtLayoutParams.addRule(RelativeLayout.BELOW,payInfoTxt.getId());
        tradeNumTxtLayoutParams.setMargins(margin, margin, 0, 0);
        tradeNumTxt.setLayoutParams(tradeNumTxtLayoutParams);
        tradeNumTxt.setId(ID_TRADENUM_TXT);
        tradeNumTxt.setText("订单账号:11141145");
        tradeNumTxt.setTextColor(Color.BLACK);
        addView(tradeNumTxt);
        
        tradeIntroTxt = new TextView(context);
        RelativeLayout.LayoutParams tradeIntroTxtLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tradeIntroTxtLayoutParams.addRule(RelativeLayout.BELOW,tradeNumTxt.getId());
        tradeIntroTxtLayoutParams.setMargins(margin, margin, 0, 0);
        tradeIntroTxt.setLayoutParams(tradeIntroTxtLayoutParams);
        tradeIntroTxt.setId(ID_TRADEINTRO_TXT);
        tradeIntroTxt.setText("说明:XXXX");
        tradeIntroTxt.setTextColor(Color.BLACK);
        addView(tradeIntroTxt);
        
        
        //默认隐藏订单账号和说明
        hideTradeNumberAndIntro();
    }
    
    /**
     * 设置商品名称
     *
     * @param txt 商品名称
     */
    public void SetGoodsNameTxt(String txt)
    {
        // A null argument leaves the current text, including the placeholder, unchanged.
        if (txt != null)
            goodsNameTxt.setText(txt);
    }
    
    /**
     * 设置订单状态
     *
     * @param txt 订单状态
     */
    public void SetStatusTxt(String txt)
    {
        if (txt != null)
            statusTxt.setText(txt);
    }
    
    /**
     * 设置支付信息
     *
     * @param txt 支付信息
     */
    public void SetPayInfoTxt(String txt)
    {
        // Parses txt as HTML, so font tags color parts of the text instead of being shown
        // literally.
        if (txt != null)
            payInfoTxt.setText(Html.fromHtml(txt));
    }
    
    /**
     * 设置支付时间
     *
     * @param txt 时间
     */
    public void SetPayTimeTxt(String txt)
    {
        if (txt != null)
            payTimeTxt.setText(txt);
    }
    
    /**
     * 设置交易编号
     *
     * @param txt 交易编号
     */
    public void SetTradeNumTxt(String txt)
    {
        if (txt != null)
            tradeNumTxt.setText(txt);
    }
    
    /**
     * 设置说明
     *
     * @param txt 说明
     */
    public void SetTradeIntroTxt(String txt)
    {
        if (txt != null)
            tradeIntroTxt.setText(txt);
    }
    
    /**
     * 隐藏订单账号和说明
     */
    public void hideTradeNumberAndIntro()
    {
    	// GONE rather than INVISIBLE, so both lines take no space and the row shrinks to its first
    	// two lines.
    	tradeNumTxt.setVisibility(View.GONE);
    	tradeIntroTxt.setVisibility(View.GONE);
        isHideStatus = true;
    }
    
    /**
     * 显示订单账号和说明
     */
    public void displayTradeNumberAndIntro()
    {
    	tradeNumTxt.setVisibility(View.VISIBLE);
    	tradeIntroTxt.setVisibility(View.VISIBLE);
        isHideStatus = false;
    }
    
    /**
     * Returns true after construction and after hideTradeNumberAndIntro, and false after
     * displayTradeNumberAndIntro.
     */
    public boolean getHideStatus()
    {
        return isHideStatus;
    }
}
