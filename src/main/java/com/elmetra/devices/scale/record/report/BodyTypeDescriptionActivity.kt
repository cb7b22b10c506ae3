/*
 * Declares a class with no body, members or supertype.
 */
package com.elmetra.devices.scale.record.report

class BodyTypeDescriptionActivity
