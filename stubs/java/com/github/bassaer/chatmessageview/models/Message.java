// Replacement of the unserved com.github.bassaer chat message view library: own small code written from
// the app's calls (module/palette/view/PaletteActivity, which calls a changed copy of it).
package com.github.bassaer.chatmessageview.models;

import java.util.Calendar;

/** One chat message, made with {@link Builder}; its send time is when build() ran. */
public class Message {

    private final User user;
    private final boolean rightMessage;
    private final String messageText;
    private final boolean iconHidden;
    private final Calendar sendTime;

    private Message(Builder builder) {
        this.user = builder.user;
        this.rightMessage = builder.rightMessage;
        this.messageText = builder.messageText;
        this.iconHidden = builder.iconHidden;
        this.sendTime = Calendar.getInstance();
    }

    public User getUser() {
        return user;
    }

    /** true: the local user's message, shown on the right. */
    public boolean isRightMessage() {
        return rightMessage;
    }

    public String getMessageText() {
        return messageText;
    }

    public boolean isIconHidden() {
        return iconHidden;
    }

    public Calendar getSendTime() {
        return sendTime;
    }

    public static class Builder {
        private User user;
        private boolean rightMessage;
        private String messageText = "";
        private boolean iconHidden;

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setRightMessage(boolean rightMessage) {
            this.rightMessage = rightMessage;
            return this;
        }

        public Builder setMessageText(String text) {
            this.messageText = text == null ? "" : text;
            return this;
        }

        public Builder hideIcon(boolean hide) {
            this.iconHidden = hide;
            return this;
        }

        public Message build() {
            return new Message(this);
        }
    }
}
