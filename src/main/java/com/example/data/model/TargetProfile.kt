/*
 * The client account an agent withdrawal or loan workflow acts on: the same client record as
 * AgentDepositClientDto.
 */
package com.example.data.model

typealias TargetProfile = AgentDepositClientDto
