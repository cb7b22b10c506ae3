/*
 * Callback the conversation rows invoke when a conversation item is clicked.
 */
package com.elmetra.sports2b.tim.conversation

interface OnConversationEventHandler {
    fun onConversationItemClicked(conversationBean: ConversationBean)
}
