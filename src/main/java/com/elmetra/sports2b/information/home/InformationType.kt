package com.elmetra.sports2b.information.home

/**
 * An article type from the server's "article_type_list": its id is what articles carry as
 * type_id, its name is the tab title.
 */
class InformationType(val id: Int, val name: String)
