/*
 * A customer's legal representative (name, contact, relation), as in AgentCustomerRepresentativeDto.
 */
package com.example.data.model

typealias RepresentativeDto = AgentCustomerRepresentativeDto
