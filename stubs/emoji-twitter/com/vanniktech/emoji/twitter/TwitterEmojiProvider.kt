// Stand-in for com.vanniktech:emoji-twitter, which no registry here serves. It hands on to the
// served emoji-google provider, so the emoji views draw Google's emoji set instead of Twitter's.
package com.vanniktech.emoji.twitter

import com.vanniktech.emoji.EmojiProvider
import com.vanniktech.emoji.emoji.EmojiCategory
import com.vanniktech.emoji.google.GoogleEmojiProvider

class TwitterEmojiProvider : EmojiProvider {
    private val provider = GoogleEmojiProvider()

    override fun getCategories(): Array<EmojiCategory> = provider.categories
}
