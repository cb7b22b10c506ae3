/*
 * Contract for reacting when the article item at a given list position is tapped.
 */
package com.elmetra.sports2b.information.home

interface OnInformationItemEventHandler {
    fun onItemClicked(article: ArticleBean, position: Int)
}
