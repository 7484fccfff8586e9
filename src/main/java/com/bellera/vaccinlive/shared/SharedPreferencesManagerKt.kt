/*
 * Gets or creates the AES-256-GCM Keystore master key and holds its alias.
 */
package com.bellera.vaccinlive.shared

import androidx.security.crypto.MasterKeys

internal var masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
