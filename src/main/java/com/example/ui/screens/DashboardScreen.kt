/*
 * Placeholder dashboard until the dashboard issue's screen lands: shows that the user is signed in.
 */
package com.example.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.example.ui.viewmodel.AuthViewModel
import com.example.ui.viewmodel.DashboardViewModel

@Composable
fun DashboardScreen(authViewModel: AuthViewModel, viewModel: DashboardViewModel, modifier: Modifier = Modifier) {
    Text("Tableau de bord", modifier = modifier)
}
