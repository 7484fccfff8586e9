/*
 * Defines the log tag that CreateBuletinViewModel passes to Log.d.
 */
@file:JvmName("CreateBuletinViewModelKt")

package com.bellera.vaccinlive.ui.buletin.details

const val TAG = "CreateBuletinViewModel"
