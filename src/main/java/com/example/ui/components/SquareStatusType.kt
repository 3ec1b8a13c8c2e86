/*
 * Enumerates four status outcomes, including insufficient balance.
 */
package com.example.ui.components

enum class SquareStatusType { SUCCESS, INSUFFICIENT_BALANCE, ERROR, WARNING }
