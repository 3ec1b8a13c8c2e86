/*
 * The client of an agent repayment: the same client record as AgentDepositClientDto.
 */
package com.example.data.model

typealias ClientInfo = AgentDepositClientDto
