package com.example.data.model
