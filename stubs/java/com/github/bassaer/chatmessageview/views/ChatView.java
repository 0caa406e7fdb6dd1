// Replacement of the unserved com.github.bassaer chat message view library: own small code written from
// the app's calls (module/palette/view/PaletteActivity, which calls a changed copy of it).
package com.github.bassaer.chatmessageview.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.bassaer.chatmessageview.models.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A chat panel: the message list above a bottom row of option button, input field and send
 * button. The list and the input field with its send button form the container that
 * hideContainer / hideORshowContainer hide and show; the option button always stays. Messages
 * built with setRightMessage(true) sit on the right, the others on the left.
 */
public class ChatView extends LinearLayout {

    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private ListView messageList;
    private LinearLayout inputContainer;
    private EditText inputText;
    private ImageButton sendButton;
    private ImageButton optionButton;

    private int rightBubbleColor = Color.rgb(0x4C, 0xAF, 0x50);
    private int leftBubbleColor = Color.WHITE;
    private int rightMessageTextColor = Color.WHITE;
    private int leftMessageTextColor = Color.BLACK;
    private int usernameTextColor = Color.GRAY;
    private int sendTimeTextColor = Color.GRAY;
    private int dateSeparatorColor = Color.GRAY;
    private int messageMarginTop;
    private int messageMarginBottom;

    public ChatView(Context context) {
        super(context);
        init(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        messageList = new ListView(context);
        messageList.setDivider(null);
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        messageList.setAdapter(adapter);
        addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bottomRow = new LinearLayout(context);
        bottomRow.setOrientation(HORIZONTAL);
        bottomRow.setGravity(Gravity.CENTER_VERTICAL);
        addView(bottomRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int button = dp(48);
        optionButton = new ImageButton(context);
        optionButton.setImageResource(android.R.drawable.ic_menu_more);
        optionButton.setBackgroundColor(Color.TRANSPARENT);
        bottomRow.addView(optionButton, new LayoutParams(button, button));

        inputContainer = new LinearLayout(context);
        inputContainer.setOrientation(HORIZONTAL);
        inputContainer.setGravity(Gravity.CENTER_VERTICAL);
        bottomRow.addView(inputContainer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        inputText = new EditText(context);
        inputText.setSingleLine(false);
        inputText.setMaxLines(3);
        inputContainer.addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        sendButton = new ImageButton(context);
        sendButton.setImageResource(android.R.drawable.ic_menu_send);
        sendButton.setBackgroundColor(Color.TRANSPARENT);
        inputContainer.addView(sendButton, new LayoutParams(button, button));
    }

    // ----- messages -----

    /** Adds the local user's message to the list. */
    public void send(Message message) {
        add(message);
    }

    /** Adds another user's message to the list. */
    public void receive(Message message) {
        add(message);
    }

    private void add(Message message) {
        if (message == null) {
            return;
        }
        messages.add(message);
        adapter.notifyDataSetChanged();
        messageList.setSelection(messages.size() - 1);
    }

    /** Empties the list. */
    public void clear() {
        messages.clear();
        adapter.notifyDataSetChanged();
    }

    // ----- input -----

    public String getInputText() {
        return inputText.getText().toString();
    }

    public void setInputText(String text) {
        inputText.setText(text);
        if (text != null) {
            inputText.setSelection(text.length());
        }
    }

    public void setInputTextHint(String hint) {
        inputText.setHint(hint);
    }

    public void setOnClickSendButtonListener(View.OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }

    public void setOnClickOptionButtonListener(View.OnClickListener listener) {
        optionButton.setOnClickListener(listener);
    }

    public void setSendIcon(int resId) {
        sendButton.setImageResource(resId);
    }

    public void setSendButtonColor(int color) {
        sendButton.setColorFilter(color);
    }

    public void setOptionIcon(int resId) {
        optionButton.setImageResource(resId);
    }

    // ----- container -----

    /** Hides the message list and the input field; the option button stays. */
    public void hideContainer() {
        setContainerVisibility(GONE);
    }

    /**
     * Shows the container when hidden, hides it when shown.
     *
     * @return the container's new visibility: {@link View#VISIBLE} (0) or {@link View#GONE}
     */
    public int hideORshowContainer() {
        int next = messageList.getVisibility() == VISIBLE ? GONE : VISIBLE;
        setContainerVisibility(next);
        return next;
    }

    private void setContainerVisibility(int visibility) {
        messageList.setVisibility(visibility);
        inputContainer.setVisibility(visibility);
    }

    // ----- look -----

    public void setRightBubbleColor(int color) {
        rightBubbleColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setLeftBubbleColor(int color) {
        leftBubbleColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setRightMessageTextColor(int color) {
        rightMessageTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setLeftMessageTextColor(int color) {
        leftMessageTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setUsernameTextColor(int color) {
        usernameTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setSendTimeTextColor(int color) {
        sendTimeTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setDateSeparatorColor(int color) {
        dateSeparatorColor = color;
        adapter.notifyDataSetChanged();
    }

    /** Space above each message, in pixels. */
    public void setMessageMarginTop(int px) {
        messageMarginTop = px;
        adapter.notifyDataSetChanged();
    }

    /** Space below each message, in pixels. */
    public void setMessageMarginBottom(int px) {
        messageMarginBottom = px;
        adapter.notifyDataSetChanged();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** One row per message: a date line when the day changes, then icon, name, bubble and time. */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Message message = messages.get(position);
            boolean right = message.isRightMessage();

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(VERTICAL);
            row.setPadding(dp(8), messageMarginTop, dp(8), messageMarginBottom);

            Calendar time = message.getSendTime();
            if (position == 0 || !sameDay(messages.get(position - 1).getSendTime(), time)) {
                TextView date = new TextView(context);
                date.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime()));
                date.setTextColor(dateSeparatorColor);
                date.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(date, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }

            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            line.setGravity(right ? Gravity.END : Gravity.START);
            row.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            ImageView icon = null;
            if (!message.isIconHidden() && message.getUser() != null && message.getUser().getIcon() != null) {
                icon = new ImageView(context);
                icon.setImageBitmap(message.getUser().getIcon());
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            LinearLayout body = new LinearLayout(context);
            body.setOrientation(VERTICAL);
            body.setGravity(right ? Gravity.END : Gravity.START);
            body.setPadding(dp(4), 0, dp(4), 0);

            if (!right && message.getUser() != null && message.getUser().getName() != null) {
                TextView name = new TextView(context);
                name.setText(message.getUser().getName());
                name.setTextColor(usernameTextColor);
                body.addView(name);
            }

            TextView bubble = new TextView(context);
            bubble.setText(message.getMessageText());
            bubble.setTextColor(right ? rightMessageTextColor : leftMessageTextColor);
            bubble.setPadding(dp(10), dp(6), dp(10), dp(6));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(10));
            background.setColor(right ? rightBubbleColor : leftBubbleColor);
            bubble.setBackground(background);
            body.addView(bubble);

            TextView sendTime = new TextView(context);
            sendTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime()));
            sendTime.setTextColor(sendTimeTextColor);
            sendTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            body.addView(sendTime);

            LayoutParams iconParams = new LayoutParams(dp(40), dp(40));
            if (right) {
                line.addView(body);
                if (icon != null) {
                    line.addView(icon, iconParams);
                }
            } else {
                if (icon != null) {
                    line.addView(icon, iconParams);
                }
                line.addView(body);
            }
            return row;
        }
    }
}
