package com.belrito.base.activity.chat;

import com.belrito.base.activity.CommonLoginActivity;

/** Plain stand-in for the chat service's screen (not rebuilt here): shows what it was opened for. */
public class MessageScreenActivity extends CommonLoginActivity {
}
