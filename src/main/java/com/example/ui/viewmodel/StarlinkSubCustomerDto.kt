/*
 * One sub-customer attached to a Starlink terminal, as listed on the Starlink screen.
 */
package com.example.ui.viewmodel

class StarlinkSubCustomerDto
