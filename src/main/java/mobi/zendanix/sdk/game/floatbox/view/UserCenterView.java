/*
 * Builds the user center panel: an avatar, the current account name, six menu rows, and a logout
 * button pinned to the bottom. This view is the click listener for every menu row. Each row click
 * starts SMContainerActivity with an intent_type and an intent_tittle caption, and the two web
 * entries also pass an intent_url. Every constructor runs init after the superclass constructor,
 * so these children are appended to the base panel.
 */
package mobi.zendanix.sdk.game.floatbox.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.components.button.Orange1Button;
import mobi.zendanix.sdk.game.Constants;
import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.IntentTypes;
import mobi.zendanix.sdk.game.activity.SMContainerActivity;
import mobi.zendanix.sdk.game.floatbox.base.FloatBaseView;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 用户个人中心
 */
public class UserCenterView extends FloatBaseView implements View.OnClickListener {

    /**
     * Placed inside bottomLayout rather than added directly, so that it sits at the bottom of the
     * leftover space.
     */
    private Button btnLogout;             // 注销按钮

    private UserCenterMenuItem consumeMenuView; // 消费记录按钮
    private UserCenterMenuItem accountMenuView; // 账户安全按钮
    private UserCenterMenuItem clientCenterView;// 客户中心按钮
    private UserCenterMenuItem messageCenterView;// 消息中心按钮
    private UserCenterMenuItem gamesForumView;  // 游戏论坛按钮
    private UserCenterMenuItem aboutUsView;     // 关于我们按钮

    public UserCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserCenterView(Context context, String tittle) {
        super(context, tittle);
        init(context);
    }

    public UserCenterView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Children are added in display order: avatar, name, the six menu rows, then the bottom layout
     * that holds the logout button.
     */
    public void init(Context context) {

        int margin = MetricUtil.getDip(context, 5);

        // 用户头像
        ImageView userImg = new ImageView(context);
        LinearLayout.LayoutParams userImgLp = new LayoutParams(
                MetricUtil.getDip(context, 100),
                MetricUtil.getDip(context, 100)
        );
        // The avatar is a square, getDip(context, 100) on each side, centred horizontally.
        userImgLp.gravity = Gravity.CENTER_HORIZONTAL;
        userImg.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("sm_Avatar.png"));
        userImg.setLayoutParams(userImgLp);

        addView(userImg);

        // 用户昵称
        TextView userNameTxt = new TextView(context);
        LinearLayout.LayoutParams userNameTxtLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        userNameTxt.setLayoutParams(userNameTxtLp);
        // The account name is read once, when the panel is built, so later changes to GameSDK's
        // user info do not show here.
        userNameTxt.setText(GameSDK.getInstance().getUserInfo().getLoginAccount());

        addView(userNameTxt);

        // 消费记录
        consumeMenuView = new UserCenterMenuItem(context, "消费明细", "sm_Mall.png", 1);
        System.out.println(consumeMenuView.getParent());

        addView(consumeMenuView);
        consumeMenuView.setOnClickListener(this);

        // 账户安全
        accountMenuView = new UserCenterMenuItem(context, "账户安全", "sm_Safety.png", margin * 4);
        addView(accountMenuView);
        accountMenuView.setOnClickListener(this);

        // 客户中心
        clientCenterView = new UserCenterMenuItem(context, "客户中心", "sm_Account.png", 1);
        addView(clientCenterView);
        clientCenterView.setOnClickListener(this);

        // 消息中心
        messageCenterView = new UserCenterMenuItem(context, "消息中心", "sm_E-mail.png", 1);
        addView(messageCenterView);
        messageCenterView.setOnClickListener(this);

        // 游戏论坛
        gamesForumView = new UserCenterMenuItem(context, "游戏论坛", "sm_Chat.png", margin * 4);
        addView(gamesForumView);
        gamesForumView.setOnClickListener(this);

        // 关于我们
        aboutUsView = new UserCenterMenuItem(context, "关于我们", "sm_Question.png", 1);
        addView(aboutUsView);
        aboutUsView.setOnClickListener(this);

        // 底部布局
        LinearLayout bottomLayout = new LinearLayout(context);
        LayoutParams bottomLayoutLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        // Weight 1 lets the bottom layout absorb the parent LinearLayout's leftover space along
        // its orientation. Its BOTTOM gravity then pushes the button to the far edge, instead of
        // leaving it right under the last row.
        bottomLayoutLp.weight = 1;
        bottomLayout.setLayoutParams(bottomLayoutLp);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setGravity(Gravity.BOTTOM);

        addView(bottomLayout);

        // 注销按钮
        btnLogout = new Orange1Button(context);
        btnLogout.setText("注销帐号");
        LinearLayout.LayoutParams btnLogoutLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                MetricUtil.getDip(context, 45)
        );
        btnLogoutLp.setMargins(0, margin, 0, 0);
        btnLogoutLp.gravity = Gravity.BOTTOM;
        btnLogout.setLayoutParams(btnLogoutLp);

        bottomLayout.addView(btnLogout);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields set in init. Any other view falls
        // through every branch and does nothing.
        if (v == btnLogout) {
        } else if (v == consumeMenuView) {       // 消费明细
            Intent intent = new Intent(getContext(), SMContainerActivity.class);
            // The extra keys are plain strings, so each must be spelled exactly as
            // SMContainerActivity reads it, including intent_tittle.
            intent.putExtra("intent_type", IntentTypes.TYPE_CONSUME_RECORD);
            intent.putExtra("intent_tittle", "消费记录");
            getContext().startActivity(intent);
        } else if (v == accountMenuView) {     // 账户安全
            DebugSetting.toLog("to accountMenuView");
            Intent intent = new Intent(getContext(), SMContainerActivity.class);
            intent.putExtra("intent_type", IntentTypes.TYPE_ACCOUNT_SECURITY);
            intent.putExtra("intent_tittle", "帐号安全");
            getContext().startActivity(intent);
        } else if (v == clientCenterView) {    // 客户中心
            Intent intent = new Intent(getContext(), SMContainerActivity.class);
            intent.putExtra("intent_type", IntentTypes.TYPE_CLIENT_CENTER);
            intent.putExtra("intent_tittle", "客户中心");
            getContext().startActivity(intent);
        } else if (v == messageCenterView) {   // 消息中心
            Intent intent = new Intent(getContext(), SMContainerActivity.class);
            intent.putExtra("intent_type", IntentTypes.TYPE_MESSAGE_CENTER);
            intent.putExtra("intent_tittle", "消息中心");
            getContext().startActivity(intent);
        } else if (v == gamesForumView) {      // 游戏论坛
            Intent intent = new Intent(getContext(), SMContainerActivity.class);
            intent.putExtra("intent_type", IntentTypes.TYPE_GAME_FORUM);
            intent.putExtra("intent_tittle", "游戏论坛");
            // Only the web page entries also pass a URL extra.
            intent.putExtra("intent_url", Constants.GAMES_BBS_URL);
            getContext().startActivity(intent);
        } else if (v == aboutUsView) {          // 关于我们
            Intent intent = new Intent(getContext(), SMContainerActivity.class);
            // Reuses TYPE_GAME_FORUM as its intent_type. It differs from the forum entry only in
            // its title and in passing Constants.HOMEPAGE as intent_url.
            intent.putExtra("intent_type", IntentTypes.TYPE_GAME_FORUM);
            intent.putExtra("intent_tittle", "关于我们");
            intent.putExtra("intent_url", Constants.HOMEPAGE);
            getContext().startActivity(intent);
        }
    }
}
