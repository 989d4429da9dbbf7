package com.candy.app.bean

/** A phone contact chosen to get the call show. */
data class CallShowContact(val contactId: String, val name: String)
