/*
 * Backs a list view with the messages held in a MessageCenterResult. getCount and getItem read
 * that result's message list, and getView builds or reuses a MessageListItemView and fills its
 * title and content from the item at the given position.
 */
package mobi.zendanix.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.game.activity.view.MessageListItemView;
import mobi.zendanix.sdk.game.object.MessageCenterResult;

public class MessagesListAdapter extends BaseAdapter {

	final String TAG = "MessagesListAdapter";

	Context context;
	MessageCenterResult mMessageCenterResult;

	public MessagesListAdapter(Context context,
			MessageCenterResult messageCenterResult) {
		DebugSetting.toLog(TAG);
		this.context = context;
		this.mMessageCenterResult = messageCenterResult;

	}

	@Override
	public int getCount() {
		// A null result reports zero rows, so a list bound to it shows nothing.
		if (mMessageCenterResult==null) {
			return 0;
		} else {
			return mMessageCenterResult.getMessages().size();
		}
		
	}

	@Override
	public Object getItem(int position) {
		return mMessageCenterResult.getMessages().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id only matches the same message while the list is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DebugSetting.toLog("MessagesListAdapter"+" : "+"getView");
		// A new item view is built only when no recycled one is passed in. Its click listener is
		// attached once, here, and calls afterClicked on that same view.
		if (convertView == null) {
			final MessageListItemView view = new MessageListItemView(context);
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View clickedView) {
					view.afterClicked();
				}
			});
			convertView = view;
		}
		// Title and content are set on every call, for new and recycled views alike, so a reused
		// view never keeps the previous row's text.
		MessageCenterResult.MessageResultItem item = (MessageCenterResult.MessageResultItem) getItem(position);
		((MessageListItemView) convertView).setTittle(item.getTittle());
		((MessageListItemView) convertView).setContent(item.getContent());
		return convertView;
	}
}
