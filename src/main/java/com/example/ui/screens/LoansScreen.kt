/*
 * Draws the loans section of the dashboard: a dark top bar, a three-segment tab row and the
 * content for whichever segment is selected. All shown data comes from the DashboardUiState passed
 * in, and every user action goes to DashboardViewModel, so the screen keeps no state of its own.
 * Tapping a segment calls setLoanSelectedTab, and the loanSelectedTab in the next state both
 * highlights that segment and picks the sub-tab composable. System back and the top-bar arrow both
 * end in the same onBack callback.
 */
package com.example.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.brandPurple
import com.example.ui.theme.mulishFontFamily
import com.example.ui.theme.toofanMainDark
import com.example.ui.viewmodel.DashboardUiState
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.fetchActiveLoan
import com.example.ui.viewmodel.fetchLoanHistory
import com.example.ui.viewmodel.fetchLoanOffer
import com.example.ui.viewmodel.setLoanSelectedTab

/**
 * The confirmation dialog gets the same state and view model as the rest of the screen and is
 * called on every recomposition, ahead of the Scaffold, so it is not laid out inside the
 * Scaffold's content area.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoansScreen(uiState: DashboardUiState, viewModel: DashboardViewModel, onBack: () -> Unit) {
    // Intercept the back navigation
    BackHandler { onBack() }

    // Render our custom loan confirmation dialog overlay
    LoanConfirmationDialog(uiState = uiState, viewModel = viewModel)

    // The body applies the Scaffold's paddingValues first so content starts below the top bar,
    // then the light background, then the 16 dp inset, so the background also fills that outer
    // margin.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = "PRÊTS",
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = 1.sp
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // Tapping the arrow calls onBack directly, the same callback the
                        // BackHandler invokes.
                        Icon(
                            imageVector = Icons.Rounded.ArrowBack,
                            contentDescription = "Retour au portail",
                            tint = Color.White
                        )
                    }
                },
                actions = {
                    IconButton(
                        onClick = {
                            viewModel.fetchLoanOffer()
                            viewModel.fetchActiveLoan()
                            viewModel.fetchLoanHistory()
                        },
                        enabled = !uiState.isLoadingLoanOffer && !uiState.isLoadingActiveLoan && !uiState.isLoadingLoanHistory
                    ) {
                        // Refresh starts all three fetches together and is disabled while any
                        // offer, active-loan or history load is running, so another tap cannot
                        // queue repeat requests mid-load.
                        Icon(
                            imageVector = Icons.Rounded.Refresh,
                            contentDescription = "Rafraîchir",
                            tint = Color.White
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = toofanMainDark,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White
                )
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color(0xFFF8F9FD))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Sub-tabs selection toggle group
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(10.dp))
                    .padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // List position fixes each tab's index: 0 is Offres, 1 Prêt Actif, 2 Historique,
                // and these must match the when branches below.
                val loanTabsList = listOf("Offres", "Prêt Actif", "Historique")
                loanTabsList.forEachIndexed { index, title ->
                    val isSelected = uiState.loanSelectedTab == index
                    // Each segment has weight 1f, so the three split the row's width after its 4
                    // dp padding and two 4 dp gaps; clip comes before clickable so the ripple
                    // keeps the 8 dp rounded corners.
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .height(34.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { viewModel.setLoanSelectedTab(index) },
                        color = if (isSelected) brandPurple else Color.Transparent
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Text(
                                text = title,
                                color = if (isSelected) Color.White else Color(0xFF190A28),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = mulishFontFamily
                            )
                        }
                    }
                }
            }

            // Render specific tab content based on user selection
            when (uiState.loanSelectedTab) {
                // A loanSelectedTab outside 0 to 2 matches no branch, leaving the area under the
                // tab row empty and no segment highlighted.
                0 -> SubTabLoanOffer(uiState = uiState, viewModel = viewModel)
                1 -> SubTabActiveLoan(uiState = uiState, viewModel = viewModel)
                2 -> SubTabLoanHistory(uiState = uiState, viewModel = viewModel)
            }
        }
    }
}
