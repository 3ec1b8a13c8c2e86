/*
 * One customer of an agent's customer list: the same record as AgentCreatedCustomerDto.
 */
package com.example.data.model

typealias AgentCustomerItemDto = AgentCreatedCustomerDto
