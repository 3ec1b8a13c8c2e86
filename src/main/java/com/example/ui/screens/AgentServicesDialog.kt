/*
 * Holds ready-made pieces of Compose UI for the agent deposit, withdrawal and refund dialogs:
 * titles, button labels, text-field labels and placeholders, and icons. Each top-level val keeps
 * one lambda instance, so every use of a name passes the same object to Compose. The receiver type
 * decides where a piece fits. LazyItemScope pieces go inside lazy list items, RowScope pieces
 * match the content slot of Material3 buttons, and plain () -> Unit pieces suit receiver-less
 * slots such as text-field labels and icons. Colors are written as ARGB literals whose 0xFF prefix
 * makes them fully opaque.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.mulishFontFamily

// Static composable content shared by the agent services dialogs
internal val servicesAgentTitle: @Composable LazyItemScope.() -> Unit = { -> Text("Services Agent", modifier = Modifier.padding(horizontal = 20.dp).padding(top = 20.dp), color = Color(0xFF190A28), fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, fontFamily = mulishFontFamily) }
/**
 * The text is white, so it is readable only on a container with a darker fill. The 4dp vertical
 * padding adds to the height of whatever slot hosts it.
 */
internal val switchButtonLabel: @Composable () -> Unit = { -> Text("Basculer",
                                        color = Color.White,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = mulishFontFamily,
                                        textAlign = TextAlign.Center,
                                        modifier = Modifier.padding(vertical = 4.dp)
                                    ) }
/**
 * The contentDescription gives screen readers a spoken label. closeIcon2 through closeIcon5 draw
 * the same icon but are separate vals, so editing one leaves the others unchanged.
 */
internal val closeIcon1: @Composable () -> Unit = { -> Icon(Icons.Default.Close, contentDescription = "Fermer") }
/**
 * No color is set, so Material3 Text falls back to LocalContentColor, which the enclosing button
 * supplies.
 */
internal val newDepositButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Nouveau Dépôt", fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
/**
 * The explicit color overrides the content color the hosting button would otherwise provide.
 */
internal val closeButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Fermer", color = Color(0xFF190A28), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val phoneOrWalletLabel: @Composable () -> Unit = { -> Text("Numéro de téléphone ou Wallet ID") }
/**
 * The example shows both accepted forms, a phone number or a wallet ID. The text only guides the
 * user and checks nothing.
 */
internal val phoneOrWalletPlaceholder: @Composable () -> Unit = { -> Text("Ex: 0820000000 ou WALLET-XXXX") }
/**
 * A null contentDescription marks the icon as decorative, so accessibility services skip it.
 */
internal val searchIcon: @Composable () -> Unit = { -> Icon(Icons.Default.Search, contentDescription = null, tint = Color(0xFF7B42AD)) }
internal val clearIcon: @Composable () -> Unit = { -> Icon(Icons.Default.Close, contentDescription = "Effacer", tint = Color(0xFF94A3B8)) }
internal val scanClientQrIcon: @Composable () -> Unit = { -> Icon(Icons.Default.QrCodeScanner, contentDescription = "Scanner QR Client", tint = Color(0xFF00C48C)) }
/**
 * Worked example: the 10dp padding, the 18dp icon and the 8dp spacer place the text 36dp from the
 * Row's start edge. CenterVertically aligns the icon with the middle of the text even when the
 * text wraps.
 */
internal val verifiedAccountRow: @Composable () -> Unit = { -> Row(verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                                modifier = Modifier.padding(10.dp)
                            ) {
                                Icon(Icons.Default.Verified, contentDescription = null, tint = Color(0xFF059669), modifier = Modifier.size(18.dp))
                                Spacer(modifier = Modifier.width(8.dp))
                                Text("Compte client vérifié et actif pour dépôt d'espèces.", color = Color(0xFF4A2B62), fontSize = 11.sp, fontFamily = mulishFontFamily)
                            } }
/**
 * Modifier, Retour and Annuler all use one muted color, so secondary actions look alike.
 */
internal val editButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Modifier", color = Color(0xFF4A2B62), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val backButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Retour", color = Color(0xFF4A2B62), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val cancelButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Annuler", color = Color(0xFF4A2B62), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val closeIcon2: @Composable () -> Unit = { -> Icon(Icons.Default.Close, contentDescription = "Fermer") }
internal val newWithdrawalButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Nouveau Retrait", fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val clientIdLabel1: @Composable () -> Unit = { -> Text("Numéro ou Wallet ID client") }
internal val scannerIcon1: @Composable () -> Unit = { -> Icon(Icons.Default.QrCodeScanner, contentDescription = "Scanner", tint = Color(0xFF00C48C)) }
/**
 * This is only a label. Amount parsing and limits are handled wherever the field's value is read.
 */
internal val withdrawAmountLabel: @Composable () -> Unit = { -> Text("Montant à retirer") }
internal val clientOtpLabel: @Composable () -> Unit = { -> Text("Code OTP du Client") }
/**
 * The digit count appears only in the hint text; nothing here restricts input length.
 */
internal val otpPlaceholder: @Composable () -> Unit = { -> Text("Saisissez les 6 chiffres") }
internal val closeIcon3: @Composable () -> Unit = { -> Icon(Icons.Default.Close, contentDescription = "Fermer") }
internal val newRefundButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Nouveau Remboursement", fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val clientIdLabel2: @Composable () -> Unit = { -> Text("Numéro ou Wallet ID client") }
internal val scannerIcon2: @Composable () -> Unit = { -> Icon(Icons.Default.QrCodeScanner, contentDescription = "Scanner", tint = Color(0xFF00C48C)) }
/**
 * Unlike closeButtonLabel, no color is given, so this one takes the hosting button's content
 * color.
 */
internal val closeButtonLabel2: @Composable RowScope.() -> Unit = { -> Text("Fermer", fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
/**
 * The accent color sets this exit action apart from the muted secondary labels.
 */
internal val cancelExitButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Annuler / Sortir", color = Color(0xFF7B42AD), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val closeIcon4: @Composable () -> Unit = { -> Icon(Icons.Default.Close, contentDescription = "Fermer") }
internal val closeIcon5: @Composable () -> Unit = { -> Icon(Icons.Default.Close, contentDescription = "Fermer") }
