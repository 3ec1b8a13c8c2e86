/*
 * The loan an agent operation targets: the same record (id, currency, remaining balance) as LoanInfo.
 */
package com.example.data.model

typealias AgentLoanInfo = LoanInfo
