package com.elmetra.sports2b.activity.bean

/**
 * The "challenge" object of a competition: the orienteering (定向赛) parameters. Only its name is
 * read, as the label prefix of type-2 competitions.
 */
class Challenge(val name: String = "")
