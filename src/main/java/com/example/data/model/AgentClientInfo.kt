/*
 * The client an agent loan operation targets: the same client record as AgentDepositClientDto.
 */
package com.example.data.model

typealias AgentClientInfo = AgentDepositClientDto
