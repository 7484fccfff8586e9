/*
 * Declares a file-private integer constant, 192, usable only within this file.
 */
@file:JvmName("VerifyBuletinFragmentKt")

package com.bellera.vaccinlive.ui.verifybuletin

private const val CAMERA_REQUEST_CODE = 192
