/*
 * Login screen. onCreate prepares the database and asks for the messaging token, onStart skips
 * ahead when already authorized, and onResume wires the login button. A tap sends login, password
 * and token to the REST service. On success it stores row 1 as authorized, inserting or updating,
 * and then opens MainActivity. On failure it restores the button, shows the error and stores a
 * logged-out row.
 */
package com.example.northnet_stat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.example.northnet_stat.constants.APP_ACTIVITY
import com.example.northnet_stat.constants.AUTH_STATUS_TABLE
import com.example.northnet_stat.constants.TOKEN
import com.example.northnet_stat.constants.USER_AUTHORIZATION
import com.example.northnet_stat.database.models.AppUserAuthStatus
import com.example.northnet_stat.databinding.ActivityStartBinding
import com.example.northnet_stat.retrofit.RestApiService
import com.example.northnet_stat.utils.DetectConnection
import com.google.firebase.messaging.FirebaseMessaging

class StartActivity : AppCompatActivity() {
    private lateinit var binding: ActivityStartBinding
    private lateinit var mViewModel: MainActivityViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityStartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ViewModelProvider keeps the same instance across configuration changes of this activity.
        mViewModel=ViewModelProvider(this)[MainActivityViewModel::class.java]
        // Must run before any insert or update, since it sets REPOSITORY.
        mViewModel.initDataBase()
        // The token arrives asynchronously, so a tap before it completes sends whatever TOKEN
        // holds at that moment.
        getToken()
    }

    override fun onStart() {
        super.onStart()
        if(USER_AUTHORIZATION){
            val intent=Intent(this,MainActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // A view keeps one click listener, so setting it again on each resume replaces the earlier
        // one.
        authenticationUser()
    }

    private fun authenticationUser(){
        binding.btnAuthApp.setOnClickListener{
            val login=binding.authLogin.text.toString()
            val password=binding.authPassword.text.toString()
            val token= TOKEN
            binding.authErrorMessage.visibility=View.INVISIBLE
            binding.btnAuthApp.visibility=View.INVISIBLE
            binding.progressBarBtnAuth.visibility=View.VISIBLE
            // The text is chosen here but only shown on failure: with a connection it reports a
            // login error, without one a network error.
            val statusConnect=DetectConnection().isInternetAvailable(APP_ACTIVITY)
            if (statusConnect){
                binding.authErrorMessage.setText(R.string.message_error_auth)
            }else{
                binding.authErrorMessage.setText(R.string.ethernet_error_auth)
            }
            getAuthUser(login,password,token)
        }
    }

    private fun getToken(){
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // On failure TOKEN keeps its previous value.
                return@addOnCompleteListener
            }
            TOKEN = task.result.toString()
        }
    }

    private fun getAuthUser(login:String?=null,password:String?=null,token:String?=null){
        // If any argument is null, no request is sent.
        if (login!=null && password!=null && token!=null){
            val apiService=RestApiService()
            apiService.authUserGet(login,password,token,callBack = {
                if (it?.status!=null && it.status=="true"){
                    binding.authErrorMessage.visibility=View.INVISIBLE
                    // "empty" means no stored row yet, so the row is inserted; otherwise row 1 is
                    // updated.
                    if (AUTH_STATUS_TABLE=="empty"){
                        mViewModel.insert(AppUserAuthStatus(1,true,login,password),
                            onSuccess = {
                                val intent=Intent(this,MainActivity::class.java)
                                startActivity(intent)
                            }
                        )
                    }else{
                        mViewModel.update(AppUserAuthStatus(1,true,login,password),
                            onSuccess = {
                                val intent=Intent(this,MainActivity::class.java)
                                startActivity(intent)
                            }
                        )
                    }

                }else{
                    binding.authErrorMessage.visibility=View.VISIBLE
                    binding.btnAuthApp.visibility=View.VISIBLE
                    binding.progressBarBtnAuth.visibility=View.INVISIBLE
                    // Overwrites row 1 with a logged-out status and blank credentials; nothing
                    // runs after the write.
                    mViewModel.update(AppUserAuthStatus(1,false,"",""), onSuccess = {})
                }
            })
        }
    }

}
