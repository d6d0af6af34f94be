/*
 * Registers a "mavenGitDist" extension and chains git tasks so that "deploy" runs uploadArchives,
 * add, commit, pull and push in that order, all against the same repository path.
 */
package pw.svn

import org.ajoberstar.gradle.git.tasks.GitAdd
import org.ajoberstar.gradle.git.tasks.GitCommit
import org.ajoberstar.gradle.git.tasks.GitPull
import org.ajoberstar.gradle.git.tasks.GitPush
import org.gradle.api.Plugin
import org.gradle.api.Project

class MavenGitDistPlugin implements Plugin<Project> {
    @Override
    void apply(Project target) {
        // The tasks below read this extension back by its registered name, as target.mavenGitDist.
        target.extensions.create("mavenGitDist", MavenGitDistPluginExtension)

        def gitAdd = target.task(type: GitAdd, dependsOn: "uploadArchives", "add") {
            repoPath = { target.mavenGitDist.pathToRepo }
        }

        def gitCommit = target.task(type: GitCommit, dependsOn: gitAdd, "commit") {
            repoPath = { target.mavenGitDist.pathToRepo }
            // For a project "core" at version 1.2 this gives "[core]: release v1.2".
            message = "[${target.name}]: release v${target.version}"
        }

        def gitPull = target.task(type: GitPull, dependsOn: gitCommit, "pull") {
            repoPath = { target.mavenGitDist.pathToRepo }
        }

        target.task(type: GitPush, dependsOn: gitPull, "deploy") {
            repoPath = { target.mavenGitDist.pathToRepo }
        }

        // The left-shift operator adds a doLast action, so the path is printed when the task runs.
        target.task("showPath") << {
            println "Path to repo: ${target.mavenGitDist.pathToRepo}"
        }
    }
}
